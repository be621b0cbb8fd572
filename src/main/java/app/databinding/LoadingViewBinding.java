/*
 * Keeps the loading overlay's progress bar in a final field, which a subclass assigns once after
 * ViewDataBinding is set up.
 */
package app.databinding;

/**
 * Holds the loading overlay: its spinning progress bar.
 */
public abstract class LoadingViewBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressBar;
    protected LoadingViewBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.ProgressBar progressBar) {
        super(bindingComponent, view, localFieldCount);
        this.progressBar = progressBar;
    }

}
