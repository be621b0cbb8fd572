/*
 * Binds the power test menu layout by looking up its views once and passing them to the base
 * class. The static id table maps each view id to a slot in the array that mapBindings fills, with
 * slot 0 being the root. The private constructor casts each slot to its field. With no variables
 * and no observed fields, the dirty flag is the only state: invalidateAll raises it,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalteRia.scooter.R;

/**
 * Binding for the power test menu, with no variables or observed fields.
 */
public class PowerTestMenuBindingImpl extends PowerTestMenuBinding  {

    /**
     * No layouts are included, so mapBindings has no nested bindings to create.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the lookup array. Slots 1 to 3 match the order of the base
        // constructor's button arguments; for example, slot 2 becomes btnPowertestDistance.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnPowertestSpeed, 1);
        sViewsWithIds.put(R.id.btnPowertestDistance, 2);
        sViewsWithIds.put(R.id.btnPowertestHistory, 3);
    }

    public PowerTestMenuBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 4 is the array size: the root in slot 0 plus the three ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PowerTestMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root layout's tag before setRootTag stores this binding on the root view, so
        // a later lookup from that view finds this binding.
        this.backgroundLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending. 0x1 is the only bit this binding
                // uses.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it here, so several invalidations before
        // the next frame lead to one bind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Accepts every id and stores nothing, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind. Clearing the flag is the whole job, and after it
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
