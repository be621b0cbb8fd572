/*
 * Gives typed, final access to five ImageViews of one layout. The abstract class only stores the
 * views that a subclass finds and passes in; ConfigScooterBindingImpl below is the subclass that
 * does so.
 */
package app.databinding;

public abstract class ConfigScooterBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView backLightImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView dayLightImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView nightLightImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView scooter1Image;
    @androidx.annotation.NonNull
    public final android.widget.ImageView timeSyncImage;
    /**
     * The parameters follow the alphabetical order of the field names, not the slot order, so a
     * subclass must match this list exactly. All five are ImageViews, so a mix-up still compiles.
     */
    protected ConfigScooterBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.ImageView backLightImage, android.widget.ImageView dayLightImage, android.widget.ImageView nightLightImage, android.widget.ImageView scooter1Image, android.widget.ImageView timeSyncImage) {
        super(bindingComponent, view, localFieldCount);
        this.backLightImage = backLightImage;
        this.dayLightImage = dayLightImage;
        this.nightLightImage = nightLightImage;
        this.scooter1Image = scooter1Image;
        this.timeSyncImage = timeSyncImage;
    }

}
