/*
 * Concrete binding for the single-flow layout, built from an array of top-level views instead of
 * one root. mapBindings fills three slots: the container at 0, the recycler view at 1 and the
 * title at 2. roots[0] becomes the binding's root. No variables are bound, so executeBindings only
 * resets the dirty flag that invalidateAll sets.
 */
package com.heytap.store.product_support.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product_support.R;

public class PfProductRecommendSingleFlowLayoutBindingImpl extends PfProductRecommendSingleFlowLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title is looked up by id; slots 0 and 1 are found through their binding tags.
        sViewsWithIds.put(R.id.pf_product_recommend_single_flow_title, 2);
    }

    public PfProductRecommendSingleFlowLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Scans every view in roots; the count of 3 must match the highest slot used, here 2, plus
        // one.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private PfProductRecommendSingleFlowLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (com.heytap.store.base.widget.recyclerview.ChildRecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the placeholder tags on the two tagged views before setRootTag stores this
        // binding on each top-level view.
        this.recyclerView.setTag(null);
        this.flowContainer.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the initial all-ones value to bit 0 and requests a rebind, so
                // executeBindings runs once after construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings call resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and stores nothing, since the layout declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
