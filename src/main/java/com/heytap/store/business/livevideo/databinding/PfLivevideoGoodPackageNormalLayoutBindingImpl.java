/*
 * Finds the views of the good package normal layout and passes them to the abstract binding's
 * fields; the layout binds no expressions. mapBindings fills a 7-slot array using the id table,
 * with the root in slot 0, and the private constructor casts each slot. One flag word, guarded by
 * the instance lock, records pending work: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public class PfLivevideoGoodPackageNormalLayoutBindingImpl extends PfLivevideoGoodPackageNormalLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 6. For example, R.id.live_package_view_pager maps to 6, so bindings[6]
        // becomes the ViewPager2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customer_entry, 1);
        sViewsWithIds.put(R.id.shop_cart_entry, 2);
        sViewsWithIds.put(R.id.search_entry, 3);
        sViewsWithIds.put(R.id.good_package_title, 4);
        sViewsWithIds.put(R.id.live_package_tab_layout, 5);
        sViewsWithIds.put(R.id.live_package_view_pager, 6);
    }

    private long mDirtyFlags = -1L;

    public PfLivevideoGoodPackageNormalLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the highest slot, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PfLivevideoGoodPackageNormalLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.garberex.appcompat.tablayout.COUITabLayout) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            );
        // The root is bindings[0]. Its layout tag is cleared, then this binding is stored on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass.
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
        // Accepts any id and stores nothing, as there are no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no view changes.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
