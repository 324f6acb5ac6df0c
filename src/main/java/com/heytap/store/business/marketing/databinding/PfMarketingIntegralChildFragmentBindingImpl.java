/*
 * Concrete binding for the integral child fragment layout. The public constructor has mapBindings
 * walk the root view into a four-slot array: slot 0 is the root ConstraintLayout, and slots 1 to 3
 * are the views whose ids the static table lists. The private constructor then passes those slots
 * to the base class fields. The binding has no variables or observed fields, so its dirty-flag
 * cycle only goes from invalidateAll to requestRebind to executeBindings, which clears the flags.
 */
package com.heytap.store.business.marketing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.marketing.R;
import com.heytap.store.business.marketing.widget.ActionNestedSlidingRecyclerView;

/**
 * {@link PfMarketingIntegralChildFragmentBindingImpl} is an override of {@link PfMarketingIntegralChildFragmentBinding}.
 */
public class PfMarketingIntegralChildFragmentBindingImpl extends PfMarketingIntegralChildFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts _all;

    @Nullable
    private static final SparseIntArray _sparseIntArray;
    static {
        _all = null;
        // _sparseIntArray maps view ids to their binding indexes
        _sparseIntArray = new SparseIntArray();
        // Index 0 is kept for the root, so the listed ids start at 1. Changing an index here must
        // match the cast of the same slot in the private constructor.
        _sparseIntArray.put(R.id.goods_list, 1);
        _sparseIntArray.put(R.id.back_top, 2);
        _sparseIntArray.put(R.id.empty_tips, 3);
    }

    /**
     * All bits start set, so a fresh binding reports pending bindings until the constructor's
     * invalidateAll narrows the flags to one bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PfMarketingIntegralChildFragmentBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, _all, _sparseIntArray));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
    private PfMarketingIntegralChildFragmentBindingImpl(DataBindingComponent _component, View _root, Object[] _bindings) {
        // For example, back_top is stored at slot 2, and slot 2 is passed as backTop.
        super(_component, _root, 0, (AppCompatImageView)_bindings[2], (ConstraintLayout)_bindings[0], (TextView)_bindings[3], (ActionNestedSlidingRecyclerView)_bindings[1]);
        rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
