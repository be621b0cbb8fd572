/*
 * Holds final references to the views of one layout: a ConstraintLayout, a Croller dial and eight
 * TextViews. The class is abstract and stores whatever views a subclass passes to its protected
 * constructor; it reads and changes none of them.
 */
package app.databinding;

public abstract class IdleTimeBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.sdsmdg.harjot.crollerTest.Croller idleCroller;
    @androidx.annotation.NonNull
    public final android.widget.TextView idle10Text;
    @androidx.annotation.NonNull
    public final android.widget.TextView idle15Text;
    @androidx.annotation.NonNull
    public final android.widget.TextView idle20Text;
    @androidx.annotation.NonNull
    public final android.widget.TextView idle3Text;
    @androidx.annotation.NonNull
    public final android.widget.TextView idle30Text;
    @androidx.annotation.NonNull
    public final android.widget.TextView idle5Text;
    @androidx.annotation.NonNull
    public final android.widget.TextView idleOffText;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView idleTipsText;
    /**
     * The TextView arguments run in string order of their names, so idle10Text comes before
     * idle3Text and idle30Text before idle5Text. A subclass passing them in numeric order would
     * still compile, since all eight share one type, but would wire several fields to the wrong
     * views.
     */
    protected IdleTimeBinding(Object bindingComponent, android.view.View view, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, com.sdsmdg.harjot.crollerTest.Croller idleCroller, android.widget.TextView idle10Text, android.widget.TextView idle15Text, android.widget.TextView idle20Text, android.widget.TextView idle3Text, android.widget.TextView idle30Text, android.widget.TextView idle5Text, android.widget.TextView idleOffText, android.widget.TextView idleTipsText) {
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = rootLayout;
        this.idleCroller = idleCroller;
        this.idle10Text = idle10Text;
        this.idle15Text = idle15Text;
        this.idle20Text = idle20Text;
        this.idle3Text = idle3Text;
        this.idle30Text = idle30Text;
        this.idle5Text = idle5Text;
        this.idleOffText = idleOffText;
        this.idleTipsText = idleTipsText;
    }

}
