/*
 * Concrete binding for home_store_main_container, a layout with no variables or observed fields.
 * Construction resolves the LinearLayout root, tab layout and pager via mapBindings, stores this
 * binding on the root and calls invalidateAll. Later runs of executeBindings just reset the dirty
 * flag, since no view values are bound.
 */
package com.oppo.store.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oppo.store.home.R;

public class HomeStoreMainContainerBindingImpl extends HomeStoreMainContainerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        // The tab layout goes to slot 1 and the pager to slot 2, with slot 0 kept for the root, so
        // mapBindings is sized 3.
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(R.id.home_store_tab_layout, 1);
        VIEW_IDS.put(R.id.id_shop_tab_pager, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Holds -1 before the first invalidateAll, 1 while a rebind is pending, and 0 after
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public HomeStoreMainContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }
    private HomeStoreMainContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on that slot order: bindings[1] is the NearTabLayout and bindings[2] the
        // ViewPager.
        super(bindingComponent, root, 0
            , (com.heytap.nearx.uikit.widget.NearTabLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under the object lock here, as in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id, though none is stored.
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
}
