/*
 * Holds final references to the eight views of one layout: two ConstraintLayouts, three
 * ImageViews, two TextViews and a CarouselView. A subclass such as PairBindingImpl finds the views
 * and passes them to the protected constructor, which stores each in the field of the same name.
 * Nothing here acts on them.
 */
package app.databinding;

public abstract class PairBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bleLayout;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout hitConnectionLayout;
    @androidx.annotation.NonNull
    public final android.widget.ImageView bleCancelImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView hintImage;
    @androidx.annotation.NonNull
    public final android.widget.TextView startPairText;
    @androidx.annotation.NonNull
    public final android.widget.ImageView successPairImage;
    @androidx.annotation.NonNull
    public final you.thiago.carouselview.CarouselView pairCarousel;
    @androidx.annotation.NonNull
    public final android.widget.TextView countText;
    /**
     * Several arguments share a type, so the compiler cannot catch a swap within a group, such as
     * the three ImageViews. A subclass must keep exactly this order.
     */
    protected PairBinding(Object bindingComponent, android.view.View view, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout bleLayout, androidx.constraintlayout.widget.ConstraintLayout hitConnectionLayout, android.widget.ImageView bleCancelImage, android.widget.ImageView hintImage, android.widget.TextView startPairText, android.widget.ImageView successPairImage, you.thiago.carouselview.CarouselView pairCarousel, android.widget.TextView countText) {
        super(bindingComponent, view, localFieldCount);
        this.bleLayout = bleLayout;
        this.hitConnectionLayout = hitConnectionLayout;
        this.bleCancelImage = bleCancelImage;
        this.hintImage = hintImage;
        this.startPairText = startPairText;
        this.successPairImage = successPairImage;
        this.pairCarousel = pairCarousel;
        this.countText = countText;
    }

}
