/*
 * Builds a NumberPickerDialogBinding from a RelativeLayout-rooted view tree by finding seven child
 * views by id and passing them to the parent in its parameter order. The root is kept in a private
 * field, cleared of its tag and linked to this binding with setRootTag. Nothing is bound from
 * data, so mDirtyFlags is the only state: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalteRia.scooter.R;

public class NumberPickerDialogBindingImpl extends NumberPickerDialogBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 7 and slot 0 is the root, so the array needs 8 slots.
        sViewsWithIds.put(R.id.ctAlertdialog, 1);
        sViewsWithIds.put(R.id.tvNumberPickerTitle, 2);
        sViewsWithIds.put(R.id.numberPicker, 3);
        sViewsWithIds.put(R.id.alertdialogLine, 4);
        sViewsWithIds.put(R.id.alertdialogLine2, 5);
        sViewsWithIds.put(R.id.tvNumberPickerCancel, 6);
        sViewsWithIds.put(R.id.tvNumberPickerSubmit, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    public NumberPickerDialogBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NumberPickerDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to fit the parent's parameters. For example, alertdialogLine in
        // slot 4 becomes line1, alertdialogLine2 in slot 5 becomes line2, and ctAlertdialog in
        // slot 1 becomes dialogLayout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.NumberPicker) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // The root is cast to RelativeLayout, separate from the parent's dialogLayout, which comes
        // from slot 1. If the root view were of another type, this cast would throw
        // ClassCastException during construction.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value of mDirtyFlags with 1. requestRebind then
                // leads to executeBindings, which sets it back to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // There are no variables to set. The id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
