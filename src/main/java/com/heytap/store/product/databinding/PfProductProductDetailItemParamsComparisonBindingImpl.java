/*
 * Wires the parameter comparison row without binding any data. It maps the root ConstraintLayout
 * and the two ImageViews found by id, and keeps the ParamsComparisonViewHolder only as a stored
 * reference. mDirtyFlags still drives hasPendingBindings: invalidateAll sets it to 0x2, and
 * executeBindings only clears it, so a bind pass writes no view.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;

public class PfProductProductDetailItemParamsComparisonBindingImpl extends PfProductProductDetailItemParamsComparisonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, and the two icons found by id take slots 1 and 2, so mapBindings
        // needs 3 slots.
        sViewsWithIds.put(com.heytap.store.product.R.id.comparison_icon, 1);
        sViewsWithIds.put(com.heytap.store.product.R.id.product_ranking_forward, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PfProductProductDetailItemParamsComparisonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemParamsComparisonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root carries a binding tag to clear; setRootTag then attaches this binding to
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 makes hasPendingBindings report true until the next executeBindings
                // runs.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the BR.e id is handled; other ids return false, and a wrong variable type fails the
        // cast.
        if (BR.e == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.ParamsComparisonViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.ParamsComparisonViewHolder ViewHolder) {
        // The holder is kept for getViewHolder. No view reads it in executeBindings, so nothing
        // here depends on a rebind.
        this.mViewHolder = ViewHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, the pass only zeroes the flags, so hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
