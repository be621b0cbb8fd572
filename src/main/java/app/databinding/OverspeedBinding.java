/*
 * Stores three views of one layout, an ImageView, a ConstraintLayout and a TextView, in final
 * fields that a subclass sets once through the protected constructor. The class has no behaviour
 * beyond holding them.
 */
package app.databinding;

public abstract class OverspeedBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView overspeedButton;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView overspeedTipsText;
    /**
     * The three arguments differ in type, so passing them out of order fails to compile.
     */
    protected OverspeedBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.ImageView overspeedButton, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView overspeedTipsText) {
        super(bindingComponent, view, localFieldCount);
        this.overspeedButton = overspeedButton;
        this.rootLayout = rootLayout;
        this.overspeedTipsText = overspeedTipsText;
    }

}
