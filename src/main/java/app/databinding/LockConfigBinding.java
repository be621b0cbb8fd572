/*
 * Keeps the lock dialog's three views in final fields for direct access. A subclass supplies them
 * once through the constructor, after the base ViewDataBinding is set up with the binding
 * component, root view and local field count.
 */
package app.databinding;

/**
 * Holds the lock dialog: the password field and the confirm and cancel buttons.
 */
public abstract class LockConfigBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.TextView btnCancel;
    @androidx.annotation.NonNull
    public final android.widget.TextView btnConfirm;
    /**
     * An EditText, unlike the two buttons, so passing it in a button slot fails to compile.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText etPassword;
    /**
     * Cancel comes before confirm; both are TextViews, so a swap compiles silently.
     */
    protected LockConfigBinding(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.TextView btnCancel, android.widget.TextView btnConfirm, android.widget.EditText etPassword) {
        super(bindingComponent, view, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.etPassword = etPassword;
    }

}
