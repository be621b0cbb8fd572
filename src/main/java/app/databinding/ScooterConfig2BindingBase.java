/*
 * Declares the five image views of the second config page for the two subclasses that share this
 * base. The fields are public and final and are set in one constructor call, so callers can read
 * them but not reassign them.
 */
package app.databinding;

/**
 * Holds the second AJ config page: the preview image and the overspeed, lock, idle and UI style
 * icons, each final and set once. The root is not part of this class.
 */
public abstract class ScooterConfig2BindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Fields and parameters are in alphabetical order by name, not in the slot order of the
     * subclasses' id tables.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView idleIcon;
    @androidx.annotation.NonNull
    public final android.widget.ImageView lockIcon;
    @androidx.annotation.NonNull
    public final android.widget.ImageView overspeedIcon;
    @androidx.annotation.NonNull
    public final android.widget.ImageView scooter2Icon;
    @androidx.annotation.NonNull
    public final android.widget.ImageView uiStyleIcon;
    /**
     * All five parameters are ImageViews, so an argument swap compiles silently; keep this order.
     */
    protected ScooterConfig2BindingBase(Object bindingComponent, android.view.View view, int localFieldCount, android.widget.ImageView idleIcon, android.widget.ImageView lockIcon, android.widget.ImageView overspeedIcon, android.widget.ImageView scooter2Icon, android.widget.ImageView uiStyleIcon) {
        // Both subclasses pass 0 for localFieldCount because neither watches an observable field.
        super(bindingComponent, view, localFieldCount);
        this.idleIcon = idleIcon;
        this.lockIcon = lockIcon;
        this.overspeedIcon = overspeedIcon;
        this.scooter2Icon = scooter2Icon;
        this.uiStyleIcon = uiStyleIcon;
    }

}
