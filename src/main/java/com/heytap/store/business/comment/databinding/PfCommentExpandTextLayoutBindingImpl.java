/*
 * Supplies the two views of the expand-text layout from an array of root views and otherwise binds
 * nothing. It has no variables and observes no fields, and executeBindings only clears the dirty
 * flags. Those flags still drive hasPendingBindings, which reports true from construction until
 * the first executeBindings pass.
 */
package com.heytap.store.business.comment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PfCommentExpandTextLayoutBindingImpl extends PfCommentExpandTextLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // dirty flag
    private  long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public PfCommentExpandTextLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings fills 2 slots across all roots: slot 0 is the ExpandTextView and slot 1 the
        // TextView. roots[0] becomes the binding root.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private PfCommentExpandTextLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (com.heytap.store.business.comment.widgets.ExpandTextView) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.expandText.setTag(null);
        this.contentText.setTag(null);
        setRootTag(roots);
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
        // Returns true for every id even though nothing is stored, so an unknown variable cannot
        // be detected here.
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
            // No values are read or written. Clearing the flags is what ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
