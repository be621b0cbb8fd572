/*
 * Declares the views of the yes/no dialog as public final fields that a subclass sets in one
 * constructor call. Callers attach their own listeners to these fields. The class holds no state
 * beyond the view references.
 */
package app.databinding;

/**
 * Holds the yes/no dialog: the message, the yes, no and close buttons and the area around the
 * card that dismisses it.
 */
public abstract class YesNoDialogBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeButton;
    @androidx.annotation.NonNull
    public final android.widget.TextView messageText;
    @androidx.annotation.NonNull
    public final android.widget.TextView noButton;
    /**
     * Typed as a plain View, so any kind of view in the layout can fill this field.
     */
    @androidx.annotation.NonNull
    public final android.view.View outsideArea;
    @androidx.annotation.NonNull
    public final android.widget.TextView yesButton;
    /**
     * Three parameters are TextViews, so a swapped argument compiles; keep this order.
     */
    protected YesNoDialogBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.ImageView closeButton, android.widget.TextView messageText, android.widget.TextView noButton, android.view.View outsideArea, android.widget.TextView yesButton) {
        // Parameters follow the alphabetical field order: close, message, no, outside, yes.
        super(bindingComponent, view, localFieldCount);
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.noButton = noButton;
        this.outsideArea = outsideArea;
        this.yesButton = yesButton;
    }

}
