/*
 * Keeps typed references to the views of one layout: a NumberPicker, three TextViews, two
 * LinearLayouts and a ConstraintLayout. A subclass such as NumberPickerDialogBindingImpl sets them
 * once through the protected constructor. The class has no logic of its own and reads or changes
 * none of these views.
 */
package app.databinding;

public abstract class NumberPickerDialogBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout line1;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout line2;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout dialogLayout;
    @androidx.annotation.NonNull
    public final android.widget.NumberPicker numberPicker;
    @androidx.annotation.NonNull
    public final android.widget.TextView cancelText;
    @androidx.annotation.NonNull
    public final android.widget.TextView submitText;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    /**
     * Both LinearLayouts share a type, and so do all three TextViews, so arguments given in the
     * wrong order compile but bind the wrong view. A subclass must pass cancel, then submit, then
     * title.
     */
    protected NumberPickerDialogBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.LinearLayout line1, android.widget.LinearLayout line2, androidx.constraintlayout.widget.ConstraintLayout dialogLayout, android.widget.NumberPicker numberPicker, android.widget.TextView cancelText, android.widget.TextView submitText, android.widget.TextView titleText) {
        super(bindingComponent, view, localFieldCount);
        this.line1 = line1;
        this.line2 = line2;
        this.dialogLayout = dialogLayout;
        this.numberPicker = numberPicker;
        this.cancelText = cancelText;
        this.submitText = submitText;
        this.titleText = titleText;
    }

}
