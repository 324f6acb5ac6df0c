/*
 * Builds the un-reviewed list binding from an inflated view tree. The constructor maps the root
 * and the list by tag, clears the tags, stores itself on the root and requests one rebind. The
 * layout has no variables or observed fields, so the dirty bit is the only state. executeBindings
 * just resets that bit under the lock of this.
 */
package com.heytap.store.business.comment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views are found by their binding tags: the root at 0, then unReviewedRv at 1 to 1. The layout
 * declares no variables, so nothing is bound from data.
 */
public class PfCommentUnReviewedFragmentLayoutBindingImpl extends PfCommentUnReviewedFragmentLayoutBinding {

    /**
     * Null because no layout is included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is looked up by plain id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All bits set until the constructor's invalidateAll sets the single used bit.
     */
    private  long mDirtyFlags = -1L;

    public PfCommentUnReviewedFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 is the root at index 0 plus the list at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PfCommentUnReviewedFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tags are cleared so the views' tag slots are free for other code.
        this.mboundView0.setTag(null);
        this.unReviewedRv.setTag(null);
        // Lets a later bind on this root find this binding again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for the next frame instead of running it now.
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
        // Returns false because no variable exists, so nothing is ever set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag ends the pass; there are no views to update.
            mDirtyFlags = 0;
        }
    }
}
