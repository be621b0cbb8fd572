/*
 * Exposes the first config page's five image views to page code: a subclass gathers them and
 * passes them to the protected constructor, which stores each in a public final field. Nothing
 * else is held here; binding state lives in ViewDataBinding.
 */
package app.databinding;

/**
 * Holds the first config page: the preview image and the day light bar, night light bar, breath
 * light and time sync icons. The root is not part of this class.
 */
public abstract class ConfigItem1Binding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView breathLightImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView dayLightBarImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView nightLightBarImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView previewImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView timeSyncImage;
    /**
     * All five parameters are ImageViews, so an argument swap compiles silently; keep this order.
     */
    protected ConfigItem1Binding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.ImageView breathLightImage, android.widget.ImageView dayLightBarImage, android.widget.ImageView nightLightBarImage, android.widget.ImageView previewImage, android.widget.ImageView timeSyncImage) {
        // The parent takes the root view and the observed-field count before any image is stored,
        // so no field is read before this point.
        super(bindingComponent, view, localFieldCount);
        this.breathLightImage = breathLightImage;
        this.dayLightBarImage = dayLightBarImage;
        this.nightLightBarImage = nightLightBarImage;
        this.previewImage = previewImage;
        this.timeSyncImage = timeSyncImage;
    }

}
