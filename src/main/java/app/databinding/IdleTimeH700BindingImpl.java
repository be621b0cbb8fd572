/*
 * Binds the idle-time layout. A static table shared across instances gives nine view ids their
 * slots, the public constructor lets mapBindings fill a ten-slot array from root, and the private
 * constructor passes those views to IdleTimeBinding in its own parameter order. After that,
 * invalidateAll sets the single dirty bit and requests a rebind, and executeBindings clears it
 * without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalteRia.scooter.R;

/**
 * Binding for the idle-time layout. It has no variables or observed fields, so the only state is
 * one dirty bit.
 */
public class IdleTimeH700BindingImpl extends IdleTimeBinding  {

    /**
     * No layouts are included, so mapBindings has nothing extra to bind.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Built once per class; mapBindings reads it to learn which array slot each view belongs
        // in.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 hold the views and slot 0 holds the root; the Croller is last, in slot 9.
        sViewsWithIds.put(R.id.tvIdleTips, 1);
        sViewsWithIds.put(R.id.tvIdle_Off, 2);
        sViewsWithIds.put(R.id.tvIdle_3, 3);
        sViewsWithIds.put(R.id.tvIdle_5, 4);
        sViewsWithIds.put(R.id.tvIdle_10, 5);
        sViewsWithIds.put(R.id.tvIdle_15, 6);
        sViewsWithIds.put(R.id.tvIdle_20, 7);
        sViewsWithIds.put(R.id.tvIdle_30, 8);
        sViewsWithIds.put(R.id.rIdle_croller, 9);
    }

    public IdleTimeH700BindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Size 10 is the highest slot, 9, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private IdleTimeH700BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow IdleTimeBinding's parameter order, not slot order: bindings[5] from
        // R.id.tvIdle_10 goes to idle10Text, and bindings[3] from R.id.tvIdle_3 goes to idle3Text.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.sdsmdg.harjot.crollerTest.Croller) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // rootLayout was already assigned from bindings[0] by the super call, so it is usable
        // here.
        this.rootLayout.setTag(null);
        // Attaches this binding to root, after the root layout's own tag has been cleared.
        setRootTag(root);
        // Sets the dirty bit so that the first rebind runs executeBindings exactly once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // With no variables, one bit for the whole layout is all the state that needs tracking.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending; only executeBindings returns it to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so a rebind only clears the flag, and hasPendingBindings
            // then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
