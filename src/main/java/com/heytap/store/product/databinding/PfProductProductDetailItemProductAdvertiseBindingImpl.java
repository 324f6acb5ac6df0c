/*
 * Concrete binding for the advertise list layout. Its only view, the RecyclerView root, is mapped
 * and handed to the parent class. The ProductAdvertiseViewHolder variable is stored but never
 * shown in a view. The dirty-bit bookkeeping keeps hasPendingBindings true from construction until
 * executeBindings runs; that method clears the bits and touches no view.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.holder.ProductAdvertiseViewHolder;

public class PfProductProductDetailItemProductAdvertiseBindingImpl extends PfProductProductDetailItemProductAdvertiseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The value -1 is replaced by 0x2 in invalidateAll during construction and set to 0 by
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemProductAdvertiseBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // One view is mapped, so the array holds just the RecyclerView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemProductAdvertiseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        // Clears the lookup tag that mapBindings relied on, now that the view is held as a field.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets only the invalidate-all bit 0x2 and requests a rebind, so a first bind pass follows
        // construction.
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
        // Only BR.viewHolder is accepted. Any other id returns false and changes nothing.
        if (BR.viewHolder == variableId) {
            setViewHolder((ProductAdvertiseViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable ProductAdvertiseViewHolder ViewHolder) {
        // Stores the holder without setting a dirty bit or requesting a rebind, because
        // executeBindings reads nothing from it.
        this.viewHolder = ViewHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given a local field count of 0, so no observables are registered and
        // there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
