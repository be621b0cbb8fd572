/*
 * Declares the root and sync button of the time sync layout as public final fields, each set once
 * by a subclass constructor call.
 */
package app.databinding;

/**
 * Holds the time sync layout: the root and the sync button.
 */
public abstract class TimeSyncBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout backgroundLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView syncButton;
    /**
     * The root comes first.
     */
    protected TimeSyncBinding(Object bindingComponent, android.view.View view, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout backgroundLayout, android.widget.TextView syncButton) {
        // The root and the button have different types, so swapping those two arguments fails to
        // compile instead of binding the wrong view.
        super(bindingComponent, view, localFieldCount);
        this.backgroundLayout = backgroundLayout;
        this.syncButton = syncButton;
    }

}
