/*
 * Concrete binding for the JiFen value layout. Six view ids map to slots 1 to 6 of the mapBindings
 * array, with slot 0 as the private ConstraintLayout root, and the constructor passes those slots
 * to the parent's fields in its own order. setJiFenValue, reached directly or through setVariable
 * with BR.vm, only stores the value without marking anything dirty. executeBindings writes no view
 * and only resets mDirtyFlags, which invalidateAll sets to 0x2.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailJiFenValueBindingImpl extends PfProductProductDetailJiFenValueBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot the view with that id takes in the mapBindings array.
        sViewsWithIds.put(R.id.topTips, 1);
        sViewsWithIds.put(R.id.pf_product_price_bar_left_price, 2);
        sViewsWithIds.put(R.id.bottomPrice, 3);
        sViewsWithIds.put(R.id.linearLayout, 4);
        sViewsWithIds.put(R.id.tvPrefix, 5);
        sViewsWithIds.put(R.id.tvRightPrice, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PfProductProductDetailJiFenValueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailJiFenValueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: bottomPrice is 3, linearLayout is 4,
        // priceBarLeftPrice is 2, topTips is 1, prefix is 5 and rightPrice is 6.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root; it is held only here, not in the parent.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks bit 0x2 and asks for a rebind, which here only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only BR.vm is accepted; any other id returns false.
        if (BR.vm == variableId) {
            setJiFenValue((com.heytap.store.product.productdetail.widget.ProductJiFenValueView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setJiFenValue(@Nullable com.heytap.store.product.productdetail.widget.ProductJiFenValueView JiFenValue) {
        // Stores the value only; no dirty bit is set and no rebind is requested.
        this.mJiFenValue = JiFenValue;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, resetting the flags completes the rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): jiFenValue
        flag 1 (0x2L): null
        flag mapping end*/
}
