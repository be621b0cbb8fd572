/*
 * Declares the root and the two preview images of the UI style layout as public final fields, each
 * set once by a subclass constructor call.
 */
package app.databinding;

/**
 * Holds the UI style layout: the root and the previews of style 1 and style 0, one shown at a time.
 */
public abstract class UiStyleBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout backgroundLayout;
    @androidx.annotation.NonNull
    public final android.widget.ImageView styleOneView;
    @androidx.annotation.NonNull
    public final android.widget.ImageView styleZeroView;
    /**
     * Both previews are ImageViews: style 1 comes before style 0.
     */
    protected UiStyleBinding(Object bindingComponent, android.view.View view, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout backgroundLayout, android.widget.ImageView styleOneView, android.widget.ImageView styleZeroView) {
        // Swapping the two ImageView arguments would still compile but would put style 0's view in
        // styleOneView. The root's distinct type guards only its own position.
        super(bindingComponent, view, localFieldCount);
        this.backgroundLayout = backgroundLayout;
        this.styleOneView = styleOneView;
        this.styleZeroView = styleZeroView;
    }

}
