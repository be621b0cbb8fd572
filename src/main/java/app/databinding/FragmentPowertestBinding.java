/*
 * Gives power test list code typed access to its views: a subclass supplies them to the protected
 * constructor, which keeps each in a public final field.
 */
package app.databinding;

/**
 * Holds the power test list screens: the action button, the title and the list.
 */
public abstract class FragmentPowertestBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView actionButton;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    /**
     * The action button, the list, then the title.
     */
    protected FragmentPowertestBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.ImageView actionButton, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView titleText) {
        // The parent gets the root view and the observed-field count before the three views are
        // stored.
        super(bindingComponent, view, localFieldCount);
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

}
