/*
 * Keeps the root and six texts of a power test history row in public final fields. A subclass
 * casts the views it finds by id and calls the constructor once. The constructor sets up
 * ViewDataBinding first and then assigns every field a single time.
 */
package app.databinding;

/**
 * Holds one power test history row: the root and its six texts.
 */
public abstract class PowerTestBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Subclasses fill this from slot 0 and clear its tag after construction.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvPowertestConfig;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvPowertestDistance;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvPowertestSec;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvPowertestSpeed;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvPowertestStyle;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvPowertestTimestamp;
    /**
     * Six parameters are TextViews, so a swapped argument compiles and fills the wrong text.
     */
    protected PowerTestBindingBase(Object bindingComponent, android.view.View view, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView tvPowertestConfig, android.widget.TextView tvPowertestDistance, android.widget.TextView tvPowertestSec, android.widget.TextView tvPowertestSpeed, android.widget.TextView tvPowertestStyle, android.widget.TextView tvPowertestTimestamp) {
        // localFieldCount sizes the base class's observed-field table; the subclass shown passes
        // 0.
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = rootLayout;
        this.tvPowertestConfig = tvPowertestConfig;
        this.tvPowertestDistance = tvPowertestDistance;
        this.tvPowertestSec = tvPowertestSec;
        this.tvPowertestSpeed = tvPowertestSpeed;
        this.tvPowertestStyle = tvPowertestStyle;
        this.tvPowertestTimestamp = tvPowertestTimestamp;
    }

}
