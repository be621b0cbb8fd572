/*
 * Exposes the config screen's carousel and pager as public final fields; a subclass finds both
 * views and passes them to the protected constructor, which stores them once the parent is set up.
 */
package app.databinding;

/**
 * Holds the config screen: the icon carousel and the pager of settings pages below it.
 */
public abstract class FragmentConfigBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final you.thiago.carouselview.CarouselView carouselView;
    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    /**
     * The carousel comes before the pager.
     */
    protected FragmentConfigBinding(Object bindingComponent, android.view.View view, int localFieldCount, you.thiago.carouselview.CarouselView carouselView, androidx.viewpager2.widget.ViewPager2 viewPager) {
        super(bindingComponent, view, localFieldCount);
        this.carouselView = carouselView;
        this.viewPager = viewPager;
    }

}
