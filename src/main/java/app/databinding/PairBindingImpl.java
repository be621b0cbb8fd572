/*
 * Fills PairBinding with eight views found in a ConstraintLayout-rooted view tree. mapBindings
 * uses the id-to-slot table from the static block to return an array whose slot 0 is the root and
 * whose slots 1 to 8 hold the id-mapped views. The constructor casts each slot, passes the views
 * to the parent in its parameter order and links the root to this binding. With no bound data,
 * construction sets a dirty flag that the next executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalteRia.scooter.R;

public class PairBindingImpl extends PairBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers decide which array index each view lands in. Changing one means
        // changing the matching bindings[n] cast in the constructor.
        sViewsWithIds.put(R.id.ivSuccessPair, 1);
        sViewsWithIds.put(R.id.bleConstraint, 2);
        sViewsWithIds.put(R.id.pairCarouselView, 3);
        sViewsWithIds.put(R.id.ivHint, 4);
        sViewsWithIds.put(R.id.tvCount, 5);
        sViewsWithIds.put(R.id.hitConnection, 6);
        sViewsWithIds.put(R.id.ivStartPair, 7);
        sViewsWithIds.put(R.id.ivBleCancel, 8);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PairBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 9 slots are the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, startPairText receives bindings[7], the view with id ivStartPair, cast to
        // TextView. That view must be a TextView in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (you.thiago.carouselview.CarouselView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // The root from slot 0 is kept in this class's private field rather than handed to the
        // parent.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag is cleared once mapping is done, and setRootTag then attaches this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with 1. hasPendingBindings reports true
                // until executeBindings resets it.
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
        // localFieldCount is 0, so no observable field can trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variables are declared; any id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind has no expressions to apply and only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
