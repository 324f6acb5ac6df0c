/*
 * Connects a layout of five id-tagged TextView labels, with no variables, to its binding base
 * class. mapBindings fills a six-slot array with the root at 0 and the labels at 1 to 5, and the
 * private constructor passes the labels on in that order. After construction only the dirty flag
 * changes: invalidateAll sets it and requests a rebind, and executeBindings clears it. Nothing in
 * this class writes to the labels.
 */
package com.heytap.store.business.marketing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.marketing.R;

/**
 * {@link PfMarketingCommonItemLableLayoutBindingImpl} is an override of {@link PfMarketingCommonItemLableLayoutBinding}.
 * The layout has no variables: slot 0 is the root, the five labels are found by id.
 */
public class PfMarketingCommonItemLableLayoutBindingImpl extends PfMarketingCommonItemLableLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Labels take slots 1 to 5 in the order of these puts; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_label, 1);
        sViewsWithIds.put(R.id.second_label, 2);
        sViewsWithIds.put(R.id.third_label, 3);
        sViewsWithIds.put(R.id.fourth_label, 4);
        sViewsWithIds.put(R.id.fifth_label, 5);
    }

    /**
     * All ones until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PfMarketingCommonItemLableLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus five labels.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PfMarketingCommonItemLableLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after setRootTag so the scheduled pass belongs to a root that already carries this
        // binding.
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
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist, so every call returns true and stores nothing.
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
            // A pass only resets the flag and leaves the labels as they are.
            mDirtyFlags = 0;
        }
    }
}
