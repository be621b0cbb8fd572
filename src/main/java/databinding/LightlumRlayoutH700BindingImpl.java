/*
 * Wraps the H700 variant of the light brightness view with the same id-to-slot map and base type
 * as the other Lightlum bindings, so callers holding a LightLumBinding see identical fields. The
 * Croller and five text views are found once and handed to super, and the root is the inherited
 * lightLumLayout. The only state is one dirty flag, which invalidateAll sets and executeBindings
 * clears.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalteRia.scooter.R;

import app.databinding.LightLumBinding;

/**
 * Binding for the light brightness layout, with no variables or observed fields.
 */
public class LightlumRlayoutH700BindingImpl extends LightLumBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rLightlum_croller, 1);
        sViewsWithIds.put(R.id.tvLum_1, 2);
        sViewsWithIds.put(R.id.tvLum_2, 3);
        sViewsWithIds.put(R.id.tvLum_3, 4);
        sViewsWithIds.put(R.id.tvLum_4, 5);
        sViewsWithIds.put(R.id.tvLum_5, 6);
    }

    public LightlumRlayoutH700BindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 7 covers slot 0 for the root and slots 1 to 6 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LightlumRlayoutH700BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments line up with slots 0 to 6 in order. If the variant layout changes a view's
        // type under one of these ids, the matching cast throws ClassCastException at
        // construction.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.sdsmdg.harjot.crollerTest.Croller) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The base class owns lightLumLayout, so super must have filled it before its tag is
        // cleared here.
        this.lightLumLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No observable fields are registered, so no field change ever triggers a rebind.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
