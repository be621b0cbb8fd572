/*
 * Gives the power test run screen typed access to its six text views: a subclass finds them and
 * hands them to the protected constructor, which stores each in a public final field. Nothing else
 * is kept here.
 */
package app.databinding;

/**
 * Holds the power test run screen: the test setting and the measured value, each with its unit,
 * the elapsed time and the start button.
 */
public abstract class FragmentPowertestStartBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.TextView configUnitText;
    @androidx.annotation.NonNull
    public final android.widget.TextView configValueText;
    @androidx.annotation.NonNull
    public final android.widget.TextView elapsedTimeText;
    @androidx.annotation.NonNull
    public final android.widget.TextView loggerUnitText;
    @androidx.annotation.NonNull
    public final android.widget.TextView loggerValueText;
    @androidx.annotation.NonNull
    public final android.widget.TextView startButton;
    /**
     * All six parameters are TextViews, so an argument swap compiles silently; keep this order.
     */
    protected FragmentPowertestStartBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.TextView configUnitText, android.widget.TextView configValueText, android.widget.TextView elapsedTimeText, android.widget.TextView loggerUnitText, android.widget.TextView loggerValueText, android.widget.TextView startButton) {
        // As Java requires, the parent runs first with the root view and observed-field count; the
        // six texts are then stored in parameter order, so the order at the call site decides
        // which view each field gets.
        super(bindingComponent, view, localFieldCount);
        this.configUnitText = configUnitText;
        this.configValueText = configValueText;
        this.elapsedTimeText = elapsedTimeText;
        this.loggerUnitText = loggerUnitText;
        this.loggerValueText = loggerValueText;
        this.startButton = startButton;
    }

}
