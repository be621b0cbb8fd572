/*
 * Finds the light bar layout's views by id, casts them and hands them to LightbarBindingBase in
 * that constructor's parameter order. Construction then tags the root with this binding and
 * requests a first rebind. The only state is a dirty flag guarded by the instance lock.
 * invalidateAll sets it, executeBindings clears it without touching any view, and
 * hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalteRia.scooter.R;

/**
 * Binding for the light bar layout, with no variables or observed fields.
 */
public class LightbarRlayoutH600BindingImpl extends LightbarBindingBase  {

    /**
     * Null because this layout includes no others.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 come from these ids; slot 0 holds the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivLightbarBackground, 1);
        sViewsWithIds.put(R.id.viewLightbarColor, 2);
        sViewsWithIds.put(R.id.tvLightbarInfo, 3);
        sViewsWithIds.put(R.id.ivColorRed, 4);
        sViewsWithIds.put(R.id.ivColorYellow, 5);
        sViewsWithIds.put(R.id.ivColorGreen, 6);
        sViewsWithIds.put(R.id.ivColorBlue, 7);
        sViewsWithIds.put(R.id.ivColorSetting, 8);
    }

    public LightbarRlayoutH600BindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 9 is the highest slot, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LightbarRlayoutH600BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows LightbarBindingBase: root from slot 0, then blue 7, green 6, red 4,
        // setting 8, yellow 5, background 1, info text 3 and colour view 2. Six of these are
        // ImageView casts, so swapping two slot numbers still compiles.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            );
        // Clears the root's tag before setRootTag records this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The binding starts dirty, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for the whole binding; any nonzero value means pending.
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
        // No observed fields, so this always returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Accepts any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
