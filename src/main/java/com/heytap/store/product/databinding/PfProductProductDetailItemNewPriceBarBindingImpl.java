/*
 * Binds the new price bar layout, whose root view is the price bar itself, held in slot 0 of a
 * one-slot array. It has no variables and no observed fields, so executeBindings only clears the
 * dirty flag that invalidateAll set.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PfProductProductDetailItemNewPriceBarBindingImpl extends PfProductProductDetailItemNewPriceBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemNewPriceBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                            @NonNull View root) {
        // A single slot is enough, because the root PriceBarActivityView is the only mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private PfProductProductDetailItemNewPriceBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.heytap.store.product.productdetail.widget.price.PriceBarActivityView) bindings[0]
        );
        // Clears the tag that view mapping used to find the root.
        this.priceBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only dirty bit here, and hasPendingBindings reports it until
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id without storing anything, so callers cannot tell an unknown variable
     * from an accepted one.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock pairs with invalidateAll, so a concurrent invalidation is either seen here or
        // left pending for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
