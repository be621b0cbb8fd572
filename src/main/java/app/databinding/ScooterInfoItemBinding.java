/*
 * Passes its three arguments straight to ViewDataBinding, so subclasses reach the row only through
 * getRoot.
 */
package app.databinding;

/**
 * Binding of the scooter info row. No code reads a view of it, so it holds none.
 */
public abstract class ScooterInfoItemBinding extends androidx.databinding.ViewDataBinding {

    protected ScooterInfoItemBinding(Object bindingComponent, android.view.View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

}
