/*
 * Keeps the preset tile's two texts and its root in public final fields for direct access. A
 * subclass supplies them once through the constructor, after ViewDataBinding is set up with the
 * binding component, root view and local field count.
 */
package app.databinding;

/**
 * Holds one power test preset tile: the root and either the preset value or the customize text.
 */
public abstract class PowerTestItemBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.TextView customizeView;
    /**
     * The only ConstraintLayout parameter, placed between the two TextViews.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView valueText;
    /**
     * Both texts are TextViews: customizeView comes first, valueText last.
     */
    protected PowerTestItemBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.TextView customizeView, androidx.constraintlayout.widget.ConstraintLayout itemLayout, android.widget.TextView valueText) {
        super(bindingComponent, view, localFieldCount);
        this.customizeView = customizeView;
        this.itemLayout = itemLayout;
        this.valueText = valueText;
    }

}
