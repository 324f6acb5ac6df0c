/*
 * Concrete binding for the search drawer layout: it locates the twenty views with ids, plus the
 * root, and hands them to the base class. The layout has no variables or expressions, so the
 * dirty-flag cycle only sets and clears one bit. Construction and invalidateAll set the bit and
 * request a rebind, and executeBindings clears it without touching any view.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public class PfProductSearchDrawerContentLayoutBindingImpl extends PfProductSearchDrawerContentLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids take
     * slots 1 to 20.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.search_drawer_server_discount_tv, 1);
        sViewsWithIds.put(R.id.search_drawer_server_discount_rv, 2);
        sViewsWithIds.put(R.id.search_drawer_price_tv, 3);
        sViewsWithIds.put(R.id.search_drawer_price_layout, 4);
        sViewsWithIds.put(R.id.tv_min_price, 5);
        sViewsWithIds.put(R.id.div_h, 6);
        sViewsWithIds.put(R.id.tv_max_price, 7);
        sViewsWithIds.put(R.id.search_drawer_brand_layout, 8);
        sViewsWithIds.put(R.id.search_drawer_brand_tv, 9);
        sViewsWithIds.put(R.id.search_drawer_brand_open_away_tv, 10);
        sViewsWithIds.put(R.id.search_drawer_brand_open_away_iv, 11);
        sViewsWithIds.put(R.id.search_drawer_brand_rv, 12);
        sViewsWithIds.put(R.id.search_drawer_category_layout, 13);
        sViewsWithIds.put(R.id.search_drawer_category_tv, 14);
        sViewsWithIds.put(R.id.search_drawer_category_open_away_tv, 15);
        sViewsWithIds.put(R.id.search_drawer_category_open_away_iv, 16);
        sViewsWithIds.put(R.id.search_drawer_category_rv, 17);
        sViewsWithIds.put(R.id.ll_bottom_btn, 18);
        sViewsWithIds.put(R.id.search_drawer_filter_reset_btn, 19);
        sViewsWithIds.put(R.id.search_drawer_filter_confirm_btn, 20);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public PfProductSearchDrawerContentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 21 slots, the root at 0 plus the 20 ids above; mapBindings walks the view tree once
        // and fills each slot by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private PfProductSearchDrawerContentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast and passed in the base constructor's parameter order, not in slot
        // order. For example, slot 6 (div_h) goes first and slot 5 (tv_min_price) goes last; the
        // local field count is 0.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried from inflation before setRootTag ties the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first rebind is scheduled, even though no view depends on
        // data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses, and executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use, so
            // the check sees a consistent value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and the method returns true
        // whatever the id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change notification
        // leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the dirty flag; with no expressions there is nothing to write to the
            // views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
