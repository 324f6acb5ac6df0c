/*
 * Concrete binding for the promotion section. It maps the inflated tree into four slots and passes
 * them to the abstract parent as typed views. It declares no variables or expressions.
 * invalidateAll marks the binding dirty and schedules a rebind, and executeBindings only clears
 * that mark, so hasPendingBindings becomes false after the first pass.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public class PfProductProductDetailViewLayoutPromoBindingImpl extends PfProductProductDetailViewLayoutPromoBinding {

    private static final  ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Slot 0 is the root, found by its layout tag. tvTitle, flexboxLayout and rcv fill slots 1 to
     * 3 and arrive in the parent as titleView, flexboxLayout and recyclerView.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.flexboxLayout, 2);
        sViewsWithIds.put(R.id.rcv, 3);
    }

    private long mDirtyFlags = -1L;

    public PfProductProductDetailViewLayoutPromoBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailViewLayoutPromoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.heytap.store.product_support.widget.ExposureConstraintLayout) bindings[0]
            , (com.google.android.flexbox.FlexboxLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root carried a binding tag, so it is the only view whose tag is cleared.
        this.exposureLayout.setTag(null);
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound, resetting the flags under the lock is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
