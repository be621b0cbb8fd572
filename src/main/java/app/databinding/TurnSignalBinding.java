/*
 * Keeps final references to a ConstraintLayout and two ImageViews of one layout, set once by a
 * subclass through the protected constructor. The class holds no other state or logic.
 */
package app.databinding;

public abstract class TurnSignalBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView breathlightButton;
    @androidx.annotation.NonNull
    public final android.widget.ImageView turnSignalButton;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The two ImageViews share a type, so passing them swapped compiles but exchanges
     * breathlightButton and turnSignalButton.
     */
    protected TurnSignalBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.ImageView breathlightButton, android.widget.ImageView turnSignalButton, androidx.constraintlayout.widget.ConstraintLayout rootLayout) {
        super(bindingComponent, view, localFieldCount);
        this.breathlightButton = breathlightButton;
        this.turnSignalButton = turnSignalButton;
        this.rootLayout = rootLayout;
    }

}
