/*
 * Holds typed, final references to the views of one layout so callers can reach them without
 * lookups: a holocolorpicker ColorPicker, two NumberPickers, four LinearLayouts, six TextViews and
 * a ConstraintLayout. The class is abstract. A subclass finds the views and hands them to the
 * protected constructor, which only stores them. Nothing here reads, changes or listens to any of
 * the views.
 */
package app.databinding;

public abstract class ColorPickerDialogBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout firstLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout secondLayout;
    @androidx.annotation.NonNull
    public final com.larswerkman.holocolorpicker.ColorPicker colorPicker;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.NumberPicker numberPicker;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout thirdLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout fourthLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView firstText;
    @androidx.annotation.NonNull
    public final android.widget.TextView secondText;
    @androidx.annotation.NonNull
    public final android.widget.TextView thirdText;
    @androidx.annotation.NonNull
    public final android.widget.NumberPicker secondNumberPicker;
    @androidx.annotation.NonNull
    public final android.widget.TextView fourthText;
    @androidx.annotation.NonNull
    public final android.widget.TextView fifthText;
    @androidx.annotation.NonNull
    public final android.widget.TextView sixthText;
    /**
     * Each argument is assigned to the field of the same name, so a subclass must pass the views
     * in exactly this parameter order. Swapping two views of the same type, such as the two
     * NumberPickers or any of the six TextViews, would still compile but would bind the wrong
     * view.
     */
    protected ColorPickerDialogBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.LinearLayout firstLayout, android.widget.LinearLayout secondLayout, com.larswerkman.holocolorpicker.ColorPicker colorPicker, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.NumberPicker numberPicker, android.widget.LinearLayout thirdLayout, android.widget.LinearLayout fourthLayout, android.widget.TextView firstText, android.widget.TextView secondText, android.widget.TextView thirdText, android.widget.NumberPicker secondNumberPicker, android.widget.TextView fourthText, android.widget.TextView fifthText, android.widget.TextView sixthText) {
        // bindingComponent, view and localFieldCount go straight to ViewDataBinding. It must be
        // constructed before any field here is set.
        super(bindingComponent, view, localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.colorPicker = colorPicker;
        this.rootLayout = rootLayout;
        this.numberPicker = numberPicker;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.secondNumberPicker = secondNumberPicker;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

}
