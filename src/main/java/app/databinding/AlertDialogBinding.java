/*
 * Gives dialog code typed access to the message dialog's views: a subclass finds the views and
 * passes them to the protected constructor, which stores each in a public final field for callers
 * to read and wire up.
 */
package app.databinding;

/**
 * Holds the message dialog views: the message, the OK, settings and cancel buttons and the line
 * between the last two. Each field is final and set once.
 */
public abstract class AlertDialogBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.view.View buttonDivider;
    @androidx.annotation.NonNull
    public final android.widget.TextView cancelButton;
    @androidx.annotation.NonNull
    public final android.widget.TextView messageText;
    @androidx.annotation.NonNull
    public final android.widget.TextView okButton;
    @androidx.annotation.NonNull
    public final android.widget.TextView settingsButton;
    /**
     * Four parameters are TextViews, so a swapped argument compiles; keep this order.
     */
    protected AlertDialogBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.view.View buttonDivider, android.widget.TextView cancelButton, android.widget.TextView messageText, android.widget.TextView okButton, android.widget.TextView settingsButton) {
        // The parent constructor must run first; it takes the binding component, the root view and
        // the count of observed fields before any view is stored.
        super(bindingComponent, view, localFieldCount);
        this.buttonDivider = buttonDivider;
        this.cancelButton = cancelButton;
        this.messageText = messageText;
        this.okButton = okButton;
        this.settingsButton = settingsButton;
    }

}
