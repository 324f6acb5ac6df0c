/*
 * Concrete binding for the points layout. mapBindings walks the root into a ten-slot array, with
 * slot 0 the root ConstraintLayout and slots 1 to 9 the views listed in the static table, and the
 * private constructor casts each slot into the matching base class field. The root is kept in a
 * private field here, since the base class exposes only the nine id-mapped views. There are no
 * variables or observed fields, and invalidateAll, requestRebind and executeBindings only set and
 * clear one dirty flag.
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

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView;
import com.heytap.store.business.marketing.R;

/**
 * {@link PfMarketingPointsLayoutBindingImpl} is an override of {@link PfMarketingPointsLayoutBinding}.
 */
public class PfMarketingPointsLayoutBindingImpl extends PfMarketingPointsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts _all;

    @Nullable
    private static final SparseIntArray _sparseIntArray;
    static {
        _all = null;
        // _sparseIntArray maps view ids to their binding indexes
        _sparseIntArray = new SparseIntArray();
        // Slots follow table order, not the order of the base constructor's parameters: tb at slot
        // 3 becomes toolbar, and credits_mask at slot 9 becomes creditsMask.
        _sparseIntArray.put(R.id.page_rv, 1);
        _sparseIntArray.put(R.id.appBarLayout, 2);
        _sparseIntArray.put(R.id.tb, 3);
        _sparseIntArray.put(R.id.toolbar_layout, 4);
        _sparseIntArray.put(R.id.back_iv, 5);
        _sparseIntArray.put(R.id.title, 6);
        _sparseIntArray.put(R.id.gold, 7);
        _sparseIntArray.put(R.id.my_integral, 8);
        _sparseIntArray.put(R.id.credits_mask, 9);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final ConstraintLayout rootLayout;

    public PfMarketingPointsLayoutBindingImpl(@Nullable DataBindingComponent _bindingComponent,
        @NonNull View _root) {
        // The count of 10 is one root slot plus the nine mapped ids, so adding an id to the table
        // needs a larger count.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 10, _all, _sparseIntArray));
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
    private PfMarketingPointsLayoutBindingImpl(DataBindingComponent _component, View _root,
        Object[] _bindings) {
        // Each cast must agree with the view type at that slot, or construction fails with a
        // ClassCastException.
        super(_component, _root, 0, (AppBarLayout)_bindings[2], (AppCompatImageView)_bindings[5], (View)_bindings[9],
            (AppCompatImageView)_bindings[7], (TextView)_bindings[8], (ParentRecyclerView)_bindings[1], (COUIToolbar)_bindings[3],
            (TextView)_bindings[6], (ConstraintLayout)_bindings[4]);
        rootLayout = (ConstraintLayout)_bindings[0];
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
            // This is true from construction until the first executeBindings, since invalidateAll
            // leaves bit 0x1 set.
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
