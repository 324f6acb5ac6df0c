/*
 * Concrete binding for the interal activity layout, whose only bound view is the root FrameLayout.
 * With no id table, mapBindings fills a one-slot array holding just the root, which the private
 * constructor passes to the base class as rootLayout. There are no variables or observed fields,
 * so a rebind only clears the dirty flags.
 */
package com.heytap.store.business.marketing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * {@link PfMarketingInteralActivityBindingImpl} is an override of {@link PfMarketingInteralActivityBinding}.
 */
public class PfMarketingInteralActivityBindingImpl extends PfMarketingInteralActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts _all;

    @Nullable
    private static final SparseIntArray _sparseIntArray;
    static {
        _all = null;
        // A null table means no view below the root is looked up by id.
        _sparseIntArray = null;
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public PfMarketingInteralActivityBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 1, _all, _sparseIntArray));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int _localFieldId, Object _object, int _fieldId) {
        return false;
    }

    /**
     * @param _component The binding component used to bind included layouts with their corresponding parent view.
     * @param _root The view to which the binding will be attached.
     * @param _bindings The mapped bindings for the layout.
     */
    private PfMarketingInteralActivityBindingImpl(DataBindingComponent _component, View _root, Object[] _bindings) {
        super(_component, _root, 0, (FrameLayout)_bindings[0]);
        // The root's tag is cleared before setRootTag links this binding to the root view.
        rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to update, so a rebind just marks the binding clean, and
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0L;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
