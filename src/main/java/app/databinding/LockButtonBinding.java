/*
 * Stores the lock layout's button and root for direct access. A subclass passes both views, found
 * in the inflated tree, to the constructor exactly once.
 */
package app.databinding;

/**
 * Holds the lock layout: the lock button and the root, each final and set once.
 */
public abstract class LockButtonBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivLock;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The lock button comes before the root.
     */
    protected LockButtonBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.ImageView ivLock, androidx.constraintlayout.widget.ConstraintLayout rootLayout) {
        // ViewDataBinding receives the binding component, root and local field count before either
        // field is assigned.
        super(bindingComponent, view, localFieldCount);
        this.ivLock = ivLock;
        this.rootLayout = rootLayout;
    }

}
