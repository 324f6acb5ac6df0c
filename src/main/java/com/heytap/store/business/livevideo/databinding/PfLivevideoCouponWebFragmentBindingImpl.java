/*
 * Fills the coupon web fragment binding from an inflated layout whose root is a FrameLayout. The
 * three id'd children (a View and two FrameLayouts) are read into a four-slot array and cast in
 * slot order into the parent's fields. A dirty flag follows the binding's state: all bits at
 * first, 1 after the constructor's invalidateAll, and 0 after executeBindings. It is not set again
 * by variables, because none are declared.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.business.livevideo.R;

public class PfLivevideoCouponWebFragmentBindingImpl extends PfLivevideoCouponWebFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the cast positions in the private constructor; bg_closed is
     * slot 1 and is passed first.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bg_closed, 1);
        sViewsWithIds.put(R.id.fl_inner_web, 2);
        sViewsWithIds.put(R.id.fl_ad_web, 3);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public PfLivevideoCouponWebFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots hold the root at index 0 and the three mapped children at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PfLivevideoCouponWebFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[3]
            );
        // The root is held privately and is not one of the parent's public fields.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the request for a first pass happens only after every field has been
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the lock shared with invalidateAll and executeBindings, so it sees a
     * consistent value.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound from variables, so this only sets the flag back to zero; after it,
     * hasPendingBindings returns false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
