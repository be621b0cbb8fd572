/*
 * Binds the scooter config layout, which has no variables. A static table maps five view ids to
 * array slots, the public constructor collects the root's views into that array, and the private
 * one hands them to ConfigScooterBinding. The only state is mDirtyFlags: invalidateAll sets it and
 * asks for a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalteRia.scooter.R;

/**
 * Binding for the scooter config layout, with no variables or observed fields.
 */
public class ConfigScooterH700BindingImpl extends ConfigScooterBinding  {

    /**
     * No layouts are included, so mapBindings has none to bind.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 hold the images and slot 0 holds the root ConstraintLayout.
        sViewsWithIds.put(R.id.ivConfig_scooter1, 1);
        sViewsWithIds.put(R.id.ivConfigDayLighlum, 2);
        sViewsWithIds.put(R.id.ivConfigNightLightlum, 3);
        sViewsWithIds.put(R.id.ivConfigBackLight, 4);
        sViewsWithIds.put(R.id.ivConfigTimeSync, 5);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ConfigScooterH700BindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Size 6 is the highest slot, 5, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ConfigScooterH700BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ConfigScooterBinding's order: backLightImage from slot 4 comes first
        // and timeSyncImage from slot 5 comes last. R.id.ivConfig_scooter1 in slot 1 becomes
        // scooter1Image.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            );
        // The root is held only here, since ConfigScooterBinding has no root field.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag now that the views are mapped; setRootTag then attaches
        // this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the layout dirty so that the first rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough: with no variables, only the whole-layout flag needs tracking.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending; only executeBindings sets it back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever calls for a rebind.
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
            // Nothing is bound, so a rebind only clears the flag, and hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
