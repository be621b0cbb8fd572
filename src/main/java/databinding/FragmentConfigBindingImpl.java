/*
 * Keeps references to the config screen's root ConstraintLayout, its CarouselView and its
 * ViewPager2, found once in the inflated view tree. The two child views go to
 * FragmentConfigBinding, and the root is kept in the local rootLayout field. mDirtyFlags is set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings, each under the
 * instance lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalteRia.scooter.R;

import app.databinding.FragmentConfigBinding;

/**
 * Binding for the config screen, with no variables or observed fields.
 */
public class FragmentConfigBindingImpl extends FragmentConfigBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the carousel takes slot 1 and the pager slot 2.
        sViewsWithIds.put(R.id.configCarouselView, 1);
        sViewsWithIds.put(R.id.vpConfig, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentConfigBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Size 3 covers the root and the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the argument order matches slot order: carousel first, then pager.
        super(bindingComponent, root, 0
            , (you.thiago.carouselview.CarouselView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        // The cast throws ClassCastException if slot 0 holds a root that is not a
        // ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 1 and requests a rebind.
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
                // Nonzero means a rebind is still due; only executeBindings sets the flags back to
                // 0.
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and reports success for any id.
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
