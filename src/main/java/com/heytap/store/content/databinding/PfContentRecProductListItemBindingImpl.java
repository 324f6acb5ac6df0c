/*
 * Binds the views of the recommended-product list item layout. The constructor maps the inflated
 * tree into a six-slot array using the static id-to-index table. Five of the slots go to the
 * superclass as typed view fields, and slot 0 is kept as the root ConstraintLayout. The layout has
 * no variables or observable fields, so the dirty-flag cycle only sets one bit and clears it.
 */
package com.heytap.store.content.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.content.R;

public class PfContentRecProductListItemBindingImpl extends PfContentRecProductListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final SparseIntArray viewIdIndices;
    static {
        viewIdIndices = new SparseIntArray();
        // Indices 1 to 5 give each child view its slot in the bindings array. Slot 0 is not listed
        // here; it is read below as the root layout.
        viewIdIndices.put(R.id.base_card_product_image, 1);
        viewIdIndices.put(R.id.base_card_product_name, 2);
        viewIdIndices.put(R.id.base_card_product_describe, 3);
        viewIdIndices.put(R.id.base_card_label_layout, 4);
        viewIdIndices.put(R.id.base_card_price_tv, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PfContentRecProductListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length: the root plus the five ids in viewIdIndices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDED_LAYOUTS, viewIdIndices));
    }
    private PfContentRecProductListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked, which is why onFieldChange returns
        // false. The casts follow the superclass parameter order, not index order: label layout 4,
        // price 5, describe 3, image 1, name 2.
        super(bindingComponent, root, 0
            , (com.heytap.store.product_support.widget.DiscountLabelLayout) bindings[4]
            , (com.heytap.store.base.widget.view.PriceTextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.heytap.store.product_support.widget.IconTextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view, so the view can later be mapped back to
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is bound. This also replaces the all-ones
                // starting value.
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
        // Reports every variable id as accepted, yet stores nothing.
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
            // Only resets the flags; no view is touched because the layout binds no data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
