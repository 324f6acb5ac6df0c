/*
 * Concrete binding for the home root fragment layout that locates nine views once, the root plus
 * eight id-mapped children. It hands them to the parent in its parameter order. No variables or
 * observed fields exist, so binding work is limited to a single dirty flag that invalidateAll sets
 * and executeBindings clears. Construction maps the views, clears the root's binding tag, stores
 * this binding on the root, then requests the first rebind.
 */
package com.heytap.store.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;

public class PfHomeRootFragmentLayoutBindingImpl extends PfHomeRootFragmentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the bindings array. For example, root_tab_fade_foreground goes
        // to slot 4, which the constructor passes as the tabFadeForeground argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_view_pager, 1);
        sViewsWithIds.put(R.id.root_top_bar_layout, 2);
        sViewsWithIds.put(R.id.root_tab_left_ad, 3);
        sViewsWithIds.put(R.id.root_tab_fade_foreground, 4);
        sViewsWithIds.put(R.id.root_tab_layout, 5);
        sViewsWithIds.put(R.id.cart_count_view, 6);
        sViewsWithIds.put(R.id.message_count_view, 7);
        sViewsWithIds.put(R.id.searchLayout, 8);
    }

    private long mDirtyFlags = -1L;

    public PfHomeRootFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PfHomeRootFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields. Slots 6 and 7 come first because the parent takes the cart
        // and message count views first, and slot 0 becomes rootLayout.
        super(bindingComponent, root, 0
            , (com.heytap.store.base.core.view.CartCountView) bindings[6]
            , (com.heytap.store.base.core.view.MessageCountView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.heytap.store.homemodule.view.HomeTabLayoutFadeForeground) bindings[4]
            , (com.heytap.store.homemodule.view.AlphaControlTabLayout) bindings[5]
            , (com.heytap.store.base.core.view.ToolbarCustomIconView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.heytap.store.homemodule.view.HomeRootViewPager) bindings[1]
            , (com.heytap.store.base.core.view.search.SearchLayout) bindings[8]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind. Its executeBindings clears mDirtyFlags, after which
        // hasPendingBindings reports false until the next invalidateAll.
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
        boolean variableSet = true;
            // Accepts every id as set and keeps nothing, since there is no variable to hold it.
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
}
