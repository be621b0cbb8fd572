package app.databinding;

/**
 * Holds the power test menu: the root and the buttons that open screens 1000 (speed test),
 * 1100 (distance test) and 1200 (history).
 */
public abstract class PowerTestDebugBindingBase extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout backgroundLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView fragment1000Button;
    @androidx.annotation.NonNull
    public final android.widget.TextView fragment1100Button;
    @androidx.annotation.NonNull
    public final android.widget.TextView fragment1200Button;
    /**
     * The three buttons are TextViews in 1000, 1100, 1200 order; a swap compiles silently.
     */
    protected PowerTestDebugBindingBase(Object bindingComponent, android.view.View view, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout backgroundLayout, android.widget.TextView fragment1000Button, android.widget.TextView fragment1100Button, android.widget.TextView fragment1200Button) {
        super(bindingComponent, view, localFieldCount);
        this.backgroundLayout = backgroundLayout;
        this.fragment1000Button = fragment1000Button;
        this.fragment1100Button = fragment1100Button;
        this.fragment1200Button = fragment1200Button;
    }

}
