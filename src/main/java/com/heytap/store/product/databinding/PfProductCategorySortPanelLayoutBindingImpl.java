/*
 * Binds the sort panel layout, which has no variables or expressions. The public constructor fills
 * nine view slots. Slot 0 is the root ConstraintLayout, and slots 1 to 8 are found through the id
 * table. The private constructor casts them and passes them to the base binding. The dirty flag
 * only records that a rebind was requested, and executeBindings just clears it.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.R;

public class PfProductCategorySortPanelLayoutBindingImpl extends PfProductCategorySortPanelLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.category_sort_panel_comprehensive_tv, 1);
        sViewsWithIds.put(R.id.category_sort_panel_sales_tv, 2);
        sViewsWithIds.put(R.id.category_sort_panel_price_layout, 3);
        sViewsWithIds.put(R.id.category_sort_panel_price_tv, 4);
        sViewsWithIds.put(R.id.category_sort_panel_price_ascending_icon, 5);
        sViewsWithIds.put(R.id.category_sort_panel_price_descending_icon, 6);
        sViewsWithIds.put(R.id.category_sort_panel_filter_tv, 7);
        sViewsWithIds.put(R.id.category_sort_panel_divider, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PfProductCategorySortPanelLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root at 0 plus the eight id-mapped slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PfProductCategorySortPanelLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is not in the id table, so the root is the only view whose tag is cleared here.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set dirtyFlags to all ones. It narrows the flags to
        // the single 0x1 bit and requests a first pass, which has nothing to write.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings, since nothing else in
            // this class sets bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; there are no views to update, so a rebind just makes
        // hasPendingBindings return false.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
