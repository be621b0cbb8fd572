/*
 * Stores the two dialog buttons in final fields that a subclass assigns once. The constructor
 * first sets up ViewDataBinding with the binding component, root and local field count.
 */
package app.databinding;

/**
 * Holds the meter reset dialog: the reset and cancel buttons.
 */
public abstract class LockPasswordBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.TextView btnCancel;
    /**
     * Must be the reset button; the compiler cannot tell it apart from btnCancel.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView btnReset;
    /**
     * Cancel comes before reset; both are TextViews, so a swap compiles silently.
     */
    protected LockPasswordBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.TextView btnCancel, android.widget.TextView btnReset) {
        super(bindingComponent, view, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnReset = btnReset;
    }

}
