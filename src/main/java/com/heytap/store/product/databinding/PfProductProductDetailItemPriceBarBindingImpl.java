/*
 * Binds the price bar item layout, whose single view is a FrameLayout root, to a
 * PriceBarViewHolder variable. The constructor maps that one view, passes it to the parent
 * binding, and then calls invalidateAll so a first bind pass is requested. setVariable and
 * setViewHolder only store the holder. executeBindings just clears the dirty bits, because no view
 * in this layout reads from the holder.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.holder.PriceBarViewHolder;

public class PfProductProductDetailItemPriceBarBindingImpl extends PfProductProductDetailItemPriceBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set. The constructor narrows it to the invalidate-all bit 0x2 through
     * invalidateAll, and executeBindings resets it to zero, which is the value hasPendingBindings
     * tests.
     */
    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemPriceBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 matches the single bound view, found at index 0 of the array that
        // mapBindings returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemPriceBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            );
        // Clears the tag that mapBindings used to find this view, now that the view is held as a
        // field.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setViewHolder((PriceBarViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable PriceBarViewHolder ViewHolder) {
        // Sets no dirty bit and requests no rebind, since executeBindings reads nothing from the
        // holder.
        this.viewHolder = ViewHolder;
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
}
