/*
 * Gives backlight screens typed access to the dial and its labels: a subclass locates the views
 * and hands them to the protected constructor, which keeps each in a public final field for
 * callers to read.
 */
package app.databinding;

/**
 * Holds the backlight layout: the root, the three-stop dial and its low, mid and high labels.
 */
public abstract class BacklightRlayoutBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.sdsmdg.harjot.crollerTest.Croller croller;
    @androidx.annotation.NonNull
    public final android.widget.TextView highText;
    @androidx.annotation.NonNull
    public final android.widget.TextView lowText;
    @androidx.annotation.NonNull
    public final android.widget.TextView midText;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The three labels are TextViews in high, low, mid order; a swap compiles silently.
     */
    protected BacklightRlayoutBinding(Object bindingComponent, android.view.View view, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, com.sdsmdg.harjot.crollerTest.Croller croller, android.widget.TextView highText, android.widget.TextView lowText, android.widget.TextView midText) {
        // Runs first, as Java requires; the view fields are set only after the parent has taken
        // the root view and the field count.
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = rootLayout;
        this.croller = croller;
        this.highText = highText;
        this.lowText = lowText;
        this.midText = midText;
    }

}
