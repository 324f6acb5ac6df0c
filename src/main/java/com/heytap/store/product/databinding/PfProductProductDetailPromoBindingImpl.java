/*
 * Binds the promo item layout to its views without any data expressions. A static table gives
 * eight views their slots in the bindings array, the constructor hands them to the base class and
 * schedules a first pass, and executeBindings only clears the dirty flags. setVariable routes the
 * viewHolder variable to setPromoViewHolder, which stores it for getPromoViewHolder but writes
 * nothing to the views and requests no rebind.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailPromoBindingImpl extends PfProductProductDetailPromoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the nine-element bindings array. The root
        // ConstraintLayout takes slot 0, so these run from 1 to 8 and must match the casts in the
        // private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCheck, 1);
        sViewsWithIds.put(R.id.ivUrl, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvPrice, 4);
        sViewsWithIds.put(R.id.tvOriginPrice, 5);
        sViewsWithIds.put(R.id.tvDisCountDesc, 6);
        sViewsWithIds.put(R.id.viewGoDetails, 7);
        sViewsWithIds.put(R.id.promoProductView, 8);
    }

    // pending binding bits; 0x2L stands for a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PfProductProductDetailPromoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 9 covers the root plus the eight ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailPromoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this layout observes no fields, which is why
        // onFieldChange has no cases and always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.heytap.store.product.productdetail.widget.promo.PromoProductView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a pending bit so that the first executeBindings pass runs; until it does,
        // hasPendingBindings reports true.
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
        // Any variable id other than BR.viewHolder returns false, which tells the caller the
        // variable was not accepted.
        if (BR.viewHolder == variableId) {
            setPromoViewHolder((com.heytap.store.product.productdetail.adapter.holder.PromoViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPromoViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.PromoViewHolder PromoViewHolder) {
        this.promoViewHolder = PromoViewHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views here. Clearing the flags is what makes
            // hasPendingBindings report false afterwards.
            mDirtyFlags = 0;
        }
    }
}
