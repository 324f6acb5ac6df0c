/*
 * Concrete title-item binding. It locates the divider and title views by id and clears the root's
 * tag. It tracks pending work in a dirty-flag word guarded by the instance lock. Its only variable
 * is the view holder. executeBindings writes nothing to the views and only clears the flags, so
 * the binding stops reporting pending work once a rebind has run.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsDataTitleViewHolder;

public class PfProductProductDetailItemProductDetailsItemTitleBindingImpl extends PfProductProductDetailItemProductDetailsItemTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. The divider goes to slot 1,
        // the title to slot 2, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.div, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
    }

    public PfProductProductDetailItemProductDetailsItemTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the length of the bindings array, one slot per located view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemProductDetailsItemTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (View) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the root's tag before setRootTag stores this binding on it. invalidateAll then
        // schedules the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every flag with the invalidate-all bit, which overwrites the all-ones
                // starting value during construction.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, from invalidateAll until executeBindings clears
            // the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than BR.viewHolder, which tells callers the variable does
        // not belong to this layout.
        if (BR.viewHolder == variableId) {
            setViewHolder((ProductDetailsDataTitleViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable ProductDetailsDataTitleViewHolder viewHolder) {
        // Only stores the holder. No view reads it, so this method sets no dirty bit and requests
        // no rebind.
        this.mViewHolder = viewHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression reads the holder, so the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // bit 0x1: view holder changed, bit 0x2: invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
