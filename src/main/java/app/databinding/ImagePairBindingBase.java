/*
 * Keeps two image views for the page as public final fields; a subclass finds them and passes them
 * to the protected constructor, which stores them once the parent has the root view.
 */
package app.databinding;

/**
 * Holds the third AJ config page: the power test icon (firstImage) and the preview image
 * (secondImage). The root is not part of this class.
 */
public abstract class ImagePairBindingBase extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView firstImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView secondImage;
    /**
     * Both parameters are ImageViews: the icon comes first, the preview second.
     */
    protected ImagePairBindingBase(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.ImageView firstImage, android.widget.ImageView secondImage) {
        super(bindingComponent, view, localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

}
