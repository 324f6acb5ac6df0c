/*
 * Concrete binding for the VIP row. A static table gives each of the four child views a slot in
 * the array that mapBindings fills from the inflated root, and slot 0 holds the root
 * ConstraintLayout. The private constructor casts those slots into the base-class view fields. The
 * layout binds no expressions, so the dirty-flag cycle (invalidateAll sets a bit, executeBindings
 * clears it) writes nothing to the views, and storing the view holder never needs a rebind.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailItemProductVipBindingImpl extends PfProductProductDetailItemProductVipBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 here plus slot 0 for the root make up the five entries requested from
        // mapBindings in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.productDetailVipIcon, 1);
        sViewsWithIds.put(R.id.productDetailVipName, 2);
        sViewsWithIds.put(R.id.vip_line, 3);
        sViewsWithIds.put(R.id.vipGet, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public PfProductProductDetailItemProductVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemProductVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed local fields. The get-text view comes from slot 4 and the
        // divider from slot 3, matching the table rather than the argument order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag lets DataBindingUtil find this
        // binding again from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only whether the flags are non-zero is ever tested, in hasPendingBindings, so
                // this single bit simply marks a pending bind.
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
        // Any other variable id returns false, telling the caller that the variable does not
        // belong to this layout.
        if (BR.vipViewHolder == variableId) {
            setVipViewHolder((com.heytap.store.product.productdetail.adapter.holder.ProductVipViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVipViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.ProductVipViewHolder VipViewHolder) {
        // The holder is only stored: no dirty bit is raised and no rebind is requested, since
        // executeBindings reads nothing from it.
        this.vipViewHolder = VipViewHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so a change is never
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind pass; hasPendingBindings then stays false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
