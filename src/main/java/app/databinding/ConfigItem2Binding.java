/*
 * Exposes the second config page's four image views: a subclass finds them and passes them in, and
 * the protected constructor keeps each in a public final field for page code.
 */
package app.databinding;

/**
 * Holds the second config page: the preview image and the overspeed, lock and idle icons.
 * The root is not part of this class.
 */
public abstract class ConfigItem2Binding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView idleImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView lockImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView overspeedImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView previewImage;
    /**
     * All four parameters are ImageViews, so an argument swap compiles silently; keep this order.
     */
    protected ConfigItem2Binding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.ImageView idleImage, android.widget.ImageView lockImage, android.widget.ImageView overspeedImage, android.widget.ImageView previewImage) {
        // The parent is set up first with the root view and observed-field count; the images
        // follow in parameter order.
        super(bindingComponent, view, localFieldCount);
        this.idleImage = idleImage;
        this.lockImage = lockImage;
        this.overspeedImage = overspeedImage;
        this.previewImage = previewImage;
    }

}
