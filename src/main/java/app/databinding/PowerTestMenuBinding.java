/*
 * Declares the four views of the power test menu layout as public final fields, so screens reach
 * the root and the three buttons without looking them up. A subclass fills them in one constructor
 * call, and they never change after that.
 */
package app.databinding;

/**
 * Holds the power test menu: the root and the buttons that open screens 1000 (speed test),
 * 1100 (distance test) and 1200 (history).
 */
public abstract class PowerTestMenuBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The layout's root. The shown subclass passes slot 0 of its lookup array here.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout backgroundLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView btnPowertestSpeed;
    @androidx.annotation.NonNull
    public final android.widget.TextView btnPowertestDistance;
    @androidx.annotation.NonNull
    public final android.widget.TextView btnPowertestHistory;
    /**
     * The three buttons are TextViews in 1000, 1100, 1200 order; a swap compiles silently.
     */
    protected PowerTestMenuBinding(Object bindingComponent, android.view.View view, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout backgroundLayout, android.widget.TextView btnPowertestSpeed, android.widget.TextView btnPowertestDistance, android.widget.TextView btnPowertestHistory) {
        // localFieldCount is how many observable fields the binding watches. The shown subclass
        // passes 0 because it watches none.
        super(bindingComponent, view, localFieldCount);
        this.backgroundLayout = backgroundLayout;
        this.btnPowertestSpeed = btnPowertestSpeed;
        this.btnPowertestDistance = btnPowertestDistance;
        this.btnPowertestHistory = btnPowertestHistory;
    }

}
