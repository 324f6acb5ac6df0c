/*
 * Creates the pay_inner_cell_item binding from its root view. mapBindings puts the root and the
 * detail, free_mark and poundage views into a four-slot array by the ids in the static block. The
 * private constructor casts slots 1 to 3 into the base fields and tags the root. With no variables
 * and no observed fields, the dirty flag is the only state: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reads it.
 */
package com.heytap.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.R;

public class PayInnerCellItemBindingImpl extends PayInnerCellItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 is the root (android.widget.LinearLayout).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.detail, 1);
        sViewsWithIds.put(R.id.free_mark, 2);
        sViewsWithIds.put(R.id.poundage, 3);
    }

    public PayInnerCellItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 4: slot 0 for the root, then 1 detail, 2 free_mark and 3 poundage. A new id would
        // need a new slot, a larger length and another cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The three slots must be TextViews and the root a LinearLayout, or construction throws
     * ClassCastException.
     */
    private PayInnerCellItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's layout tag before setRootTag stores the binding on it.
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Makes this binding what DataBindingUtil.getBinding returns for the root.
        setRootTag(root);
        // Leaves the binding pending until the first executeBindings.
        invalidateAll();
    }

    /**
     * Sets the single flag bit 0x1, replacing the all-ones start value, and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads under the lock that both writers of the flag hold.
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

    /**
     * Returns true for any id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable is registered, so this always declines to rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag, after which hasPendingBindings returns false.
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
