/*
 * Finds the overspeed layout's three views by id, casts them and passes them to OverspeedBinding,
 * then tags the root with this binding and schedules a first rebind. There are no variables or
 * observed fields, so a dirty flag is the only state, guarded by the instance lock. invalidateAll
 * sets the flag and calls requestRebind, executeBindings clears it, and hasPendingBindings returns
 * whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalteRia.scooter.R;

/**
 * Binding for the overspeed layout, with no variables or observed fields.
 */
public class OverspeedH700BindingImpl extends OverspeedBinding  {

    /**
     * Null because this layout includes no others.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives slots 1 and 2 to the tips text and the button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvOverspeedTips, 1);
        sViewsWithIds.put(R.id.btnOverspeed, 2);
    }

    public OverspeedH700BindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Size 3 is the highest slot, 2, plus one; slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OverspeedH700BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows OverspeedBinding: the button from slot 2, the root from slot 0,
        // then the tips text from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Removes the root's layout tag before this binding is stored on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty so the first scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the whole binding dirty; hasPendingBindings only checks for
                // nonzero.
                mDirtyFlags = 0x1L;
        }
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
        // No observable field is registered, so this never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Any variable id is reported as set and the value is discarded, since this binding stores
        // no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to apply, clearing the flag is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
