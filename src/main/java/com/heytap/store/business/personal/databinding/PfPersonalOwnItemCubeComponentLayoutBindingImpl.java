/*
 * Concrete binding for the cube layout, whose only mapped view is the root itself, so mapBindings
 * needs no id table and only a one-slot array. With no variables declared, the dirty flag only
 * tracks a pending full rebind, and executeBindings merely clears it.
 */
package com.heytap.store.business.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PfPersonalOwnItemCubeComponentLayoutBindingImpl extends PfPersonalOwnItemCubeComponentLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public PfPersonalOwnItemCubeComponentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 1: slot 0 holds the root OStorePicCube; sViewsWithIds is null because no other view
        // needs an id lookup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PfPersonalOwnItemCubeComponentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.heytap.store.business.component.view.OStorePicCube) bindings[0]
            );
        // Clears the root's plain tag after mapBindings has consumed it; setRootTag then attaches
        // this binding to the root.
        this.picCube.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones initial mask to 0x1 and schedules a rebind;
                // hasPendingBindings stays true until executeBindings runs.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
