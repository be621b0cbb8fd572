/*
 * Finds the light bar dialog's views by id, casts them and hands them to ColorPickerDialogBinding
 * in that constructor's argument order. Once constructed, the root carries this binding as its tag
 * and a first rebind is requested. The binding's only state is a dirty flag, always accessed under
 * the instance lock. invalidateAll raises the flag and schedules a rebind, executeBindings lowers
 * it, and hasPendingBindings reports whether it is raised. Variables and field changes have no
 * effect.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalteRia.scooter.R;

/**
 * Binding for the light bar settings dialog: time and brightness pickers, a colour wheel, save
 * and cancel (fourthText and fifthText) and the title (sixthText). No variables or observed
 * fields.
 */
public class LightbarDialogH700BindingImpl extends ColorPickerDialogBinding  {

    /**
     * Null, as the layout has no included layouts.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers for the thirteen id-bearing views; mapBindings places the root itself in
        // slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvLightbarTitle, 1);
        sViewsWithIds.put(R.id.llLightbarTime, 2);
        sViewsWithIds.put(R.id.tvLightbarTime, 3);
        sViewsWithIds.put(R.id.npLightbarTime, 4);
        sViewsWithIds.put(R.id.llLightbarLum, 5);
        sViewsWithIds.put(R.id.tvLightbarLum, 6);
        sViewsWithIds.put(R.id.npLightbarLum, 7);
        sViewsWithIds.put(R.id.llLightbarColor, 8);
        sViewsWithIds.put(R.id.tvLightbarColor, 9);
        sViewsWithIds.put(R.id.cpLightbar, 10);
        sViewsWithIds.put(R.id.llLightbarButtons, 11);
        sViewsWithIds.put(R.id.tvLightbarSave, 12);
        sViewsWithIds.put(R.id.tvLightbarCancel, 13);
    }

    public LightbarDialogH700BindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Size 14 is one past the highest slot, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LightbarDialogH700BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass's parameter order. For example, slot 4 (the time picker) is
        // fifth and slot 7 (the brightness picker) is eleventh. Both are NumberPicker, so swapping
        // them compiles silently.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.larswerkman.holocolorpicker.ColorPicker) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.NumberPicker) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.NumberPicker) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the root's layout tag, then the next call stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first rebind is pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the lowest bit is set; any nonzero value means a rebind is pending.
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
        // No field is observed, so this never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Accepts every variable id without storing the value; the binding has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is the whole rebind, since there are no
            // expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
