/*
 * Keeps the nine views of the light bar layout in public final fields, so code holding the binding
 * reaches each view without a lookup. A subclass finds the views in the inflated tree, casts them
 * and calls the constructor once. The constructor hands the binding component, root view and local
 * field count to ViewDataBinding, then assigns each field exactly once, so the references never
 * change afterwards.
 */
package app.databinding;

/**
 * Holds the light bar layout: the root, the bar preview and its colour strip (a shape drawable),
 * the info text, four colour swatches and the colour settings button.
 */
public abstract class LightbarBindingBase extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivColorBlue;
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivColorGreen;
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivColorRed;
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivColorSetting;
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivColorYellow;
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivLightbarBackground;
    /**
     * Subclasses fill this from array slot 0 and clear its tag right after the constructor
     * returns.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvLightbarInfo;
    /**
     * Typed only as View, so any view class placed in the layout under this id fits.
     */
    @androidx.annotation.NonNull
    public final android.view.View viewLightbarColor;
    /**
     * Six parameters are ImageViews, so a swapped argument compiles and binds the wrong swatch.
     */
    protected LightbarBindingBase(Object bindingComponent, android.view.View view, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ImageView ivColorBlue, android.widget.ImageView ivColorGreen, android.widget.ImageView ivColorRed, android.widget.ImageView ivColorSetting, android.widget.ImageView ivColorYellow, android.widget.ImageView ivLightbarBackground, android.widget.TextView tvLightbarInfo, android.view.View viewLightbarColor) {
        // localFieldCount sizes the base class's table of observed fields; the subclass shown
        // passes 0.
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = rootLayout;
        this.ivColorBlue = ivColorBlue;
        this.ivColorGreen = ivColorGreen;
        this.ivColorRed = ivColorRed;
        this.ivColorSetting = ivColorSetting;
        this.ivColorYellow = ivColorYellow;
        this.ivLightbarBackground = ivLightbarBackground;
        this.tvLightbarInfo = tvLightbarInfo;
        this.viewLightbarColor = viewLightbarColor;
    }

}
