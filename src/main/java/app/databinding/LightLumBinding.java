/*
 * Gives brightness screens typed access to the layout, its dial and the five level labels: a
 * subclass finds the views and passes them to the protected constructor, which stores each in a
 * public final field. The class holds no other state.
 */
package app.databinding;

/**
 * Holds the light brightness layout: the root, the five-stop dial and its five level labels.
 */
public abstract class LightLumBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout lightLumLayout;
    @androidx.annotation.NonNull
    public final com.sdsmdg.harjot.crollerTest.Croller lumCroller;
    @androidx.annotation.NonNull
    public final android.widget.TextView lumLevel1Text;
    @androidx.annotation.NonNull
    public final android.widget.TextView lumLevel2Text;
    @androidx.annotation.NonNull
    public final android.widget.TextView lumLevel3Text;
    @androidx.annotation.NonNull
    public final android.widget.TextView lumLevel4Text;
    @androidx.annotation.NonNull
    public final android.widget.TextView lumLevel5Text;
    /**
     * The five labels are TextViews in level order; a swap compiles silently.
     */
    protected LightLumBinding(Object bindingComponent, android.view.View view, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout lightLumLayout, com.sdsmdg.harjot.crollerTest.Croller lumCroller, android.widget.TextView lumLevel1Text, android.widget.TextView lumLevel2Text, android.widget.TextView lumLevel3Text, android.widget.TextView lumLevel4Text, android.widget.TextView lumLevel5Text) {
        // The parent is set up first with the root view and observed-field count; lightLumLayout
        // and lumCroller come before the labels in parameter order, and each label lands in the
        // field named at the same position.
        super(bindingComponent, view, localFieldCount);
        this.lightLumLayout = lightLumLayout;
        this.lumCroller = lumCroller;
        this.lumLevel1Text = lumLevel1Text;
        this.lumLevel2Text = lumLevel2Text;
        this.lumLevel3Text = lumLevel3Text;
        this.lumLevel4Text = lumLevel4Text;
        this.lumLevel5Text = lumLevel5Text;
    }

}
