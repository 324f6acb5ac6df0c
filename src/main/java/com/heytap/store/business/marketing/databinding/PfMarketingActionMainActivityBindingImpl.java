/*
 * Connects a layout with three id-tagged views and no variables to its binding base class.
 * mapBindings fills a four-slot array, and the private constructor passes the RecyclerView in slot
 * 3 and the ConstraintLayout in slot 1 to the base constructor. The dirty flag is the only state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * instance lock.
 */
package com.heytap.store.business.marketing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.marketing.R;

/**
 * {@link PfMarketingActionMainActivityBindingImpl} is an override of {@link PfMarketingActionMainActivityBinding}.
 * The layout has no variables: slot 0 is the root, the bound views are found by id.
 */
public class PfMarketingActionMainActivityBindingImpl extends PfMarketingActionMainActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 follow the order of these puts, and slot 0 is the root, hence the array
        // size of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraint_layout, 1);
        sViewsWithIds.put(R.id.action_layout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    /**
     * Every bit stays set until the constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PfMarketingActionMainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PfMarketingActionMainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the RecyclerView before the ConstraintLayout, the reverse of
        // their slot order.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (ConstraintLayout) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first binding pass once the root carries this binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // There are no variables, so any id is accepted and ignored.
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
            // Clearing the flag is the whole pass, since nothing is bound.
            mDirtyFlags = 0L;
        }
    }
}
