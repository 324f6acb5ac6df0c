/*
 * Concrete binding for the evaluation-more layout, whose single mapped view is a root TextView
 * that it keeps privately. The constructor maps the view, clears its tag, stores this binding on
 * the root and marks everything dirty. executeBindings then only clears the flags, because no view
 * reads the holder. setVariable accepts just the viewHolder id, and setViewHolder only stores the
 * holder.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;

public class PfProductProductDetailItemItemEvaluationMoreBindingImpl extends PfProductProductDetailItemItemEvaluationMoreBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no included layouts and no views mapped only by id, so mapBindings fills a single
     * slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // Pending-binding flags; -1 until the constructor calls invalidateAll()
    private long mDirtyFlags = -1L;
    /**
     * Slot 0 of the mapped array, which is the layout root.
     */
    @NonNull
    private final android.widget.TextView mboundView0;

    public PfProductProductDetailItemItemEvaluationMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemItemEvaluationMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        // The tag is cleared before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until executeBindings resets
                // it.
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
        if (BR.viewHolder == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationMoreViewHolder) variable);
        }
        else {
            // Unknown ids are reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationMoreViewHolder ViewHolder) {
        // No dirty flag or rebind follows, because no view reads the holder.
        this.viewHolder = ViewHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire binding pass.
            mDirtyFlags = 0;
        }
    }
}
