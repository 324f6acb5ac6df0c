/*
 * Concrete binding for the insurance item layout, whose only mapped view is the root
 * InsuranceSelectView. The constructor maps that view, clears its tag, stores this binding on the
 * root and marks everything dirty. invalidateAll sets the dirty flag and requests a rebind;
 * executeBindings only clears the flags, because no view here takes a value from the holder.
 * setVariable routes the viewHolder id to setViewHolder, which stores the holder in the base
 * field.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;

public class PfProductProductDetailItemInsuranceViewBindingImpl extends PfProductProductDetailItemInsuranceViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // Pending-binding flags; -1 until the constructor calls invalidateAll()
    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemInsuranceViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 1: slot 0 receives the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemInsuranceViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.heytap.store.product.productdetail.widget.InsuranceSelectView) bindings[0]
            );
        // Only the root carried a binding tag to clear; setRootTag then attaches this binding to
        // it.
        this.insuranceSelectView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this class sets; while it is set, hasPendingBindings
                // reports true.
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
        // Returns false for any other id, which tells the caller the variable does not belong to
        // this layout.
        if (BR.viewHolder == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.InsuranceSelectViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.InsuranceSelectViewHolder ViewHolder) {
        // Only stores the holder; no flag is set and no rebind is requested.
        this.viewHolder = ViewHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole binding pass; afterwards hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
}
