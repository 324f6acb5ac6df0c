/*
 * Shows the promotion description of a PreferentialBottomViewHolder in tipsText. The holder's
 * promotion is read first and then its desc, and null at either step gives null text. Dirty bits
 * in mDirtyFlags link the calls: the constructor and invalidateAll set 0x2, setViewHolder adds 0x1
 * and requests a rebind, and executeBindings takes and clears the bits under synchronized(this)
 * before writing the view.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;

public class PfProductProductDetailItemPreferentialBottomBindingImpl extends PfProductProductDetailItemPreferentialBottomBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id, since both the root and tipsText come from tags, so no id map is
     * needed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PfProductProductDetailItemPreferentialBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 2 slots: the root FrameLayout in slot 0 and tipsText in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemPreferentialBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.heytap.store.product.productdetail.widget.DrawableTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the tags removes the lookup markers; setRootTag then attaches this binding to
        // the root.
        this.tipsText.setTag(null);
        setRootTag(root);
        // Flag 0x2 makes the first pass write tipsText even with no holder, setting null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces all earlier bits with 0x2, which still matches the 0x3 mask in
                // executeBindings.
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
        // Only the BR.e id is handled; other ids return false, and a wrong variable type fails the
        // cast.
        if (BR.e == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.PreferentialBottomViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.PreferentialBottomViewHolder ViewHolder) {
        this.mViewHolder = ViewHolder;
        synchronized(this) {
            // This ORs in 0x1, keeping any pending 0x2, so a single pass serves both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.e);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and then cleared under the lock; bits set during the pass cause
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewHolderPromotionDesc = null;
        com.heytap.store.product.productdetail.data.newdata.PromotionBottomTips viewHolderPromotion = null;
        com.heytap.store.product.productdetail.adapter.holder.PreferentialBottomViewHolder viewHolder = mViewHolder;

        // Example: the holder is set with a promotion whose desc is set, flags become 0x1, and 0x1
        // & 0x3 = 1, so desc is read and written to tipsText.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewHolder != null) {
                    // read viewHolder.promotion
                    viewHolderPromotion = viewHolder.getPromotion();
                }


                if (viewHolderPromotion != null) {
                    // read viewHolder.promotion.desc
                    viewHolderPromotionDesc = viewHolderPromotion.getDesc();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null holder or a null promotion, viewHolderPromotionDesc is still null here
            // and tipsText receives null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipsText, viewHolderPromotionDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewHolder
        flag 1 (0x2L): null
    flag mapping end*/
}
