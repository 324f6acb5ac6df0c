/*
 * Shows the promotion tips of a SkuDiscountInformationViewHolder in three TextViews, giving each
 * view one string from the holder's DialogPromotionTips plus one emptiness flag that is passed to
 * ViewKt.setGone. The setter, or setVariable with BR.vm, stores the holder, sets dirty bit 0x1 and
 * requests a rebind; invalidateAll sets bit 0x2 instead. executeBindings takes and clears
 * mDirtyFlags under the object's lock, reads all values from the holder, then writes them to the
 * views. mDirtyFlags is the state these methods share, and every read or write of it is
 * synchronized on this.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;

public class PfProductProductDetailItemSkuDiscountInformationBindingImpl extends PfProductProductDetailItemSkuDiscountInformationBinding  {

    /**
     * Both tables are null because the layout has no included layouts and no views found only by
     * id, so mapBindings finds all four views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PfProductProductDetailItemSkuDiscountInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: slot 0 is the LinearLayout root and slots 1 to 3
        // are the TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemSkuDiscountInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: title is slot 2, price is slot 3 and tag is slot 1.
        // The 0 is the number of observed local fields, which is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings read to find these views; setRootTag then attaches this
        // binding to the root.
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.price.setTag(null);
        this.tag.setTag(null);
        setRootTag(root);
        // Schedules a first bind. With no holder set, the views receive null text and a false flag
        // each.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is overwritten. This is harmless
                // because executeBindings tests the 0x3 mask, which treats 0x2 the same as 0x1.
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
        // Only the BR.vm id is accepted. Any other id leaves the holder untouched and returns
        // false.
        if (BR.vm == variableId) {
            setSkuDiscountInformation((com.heytap.store.product.productdetail.adapter.holder.SkuDiscountInformationViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSkuDiscountInformation(@Nullable com.heytap.store.product.productdetail.adapter.holder.SkuDiscountInformationViewHolder SkuDiscountInformation) {
        this.mSkuDiscountInformation = SkuDiscountInformation;
        synchronized(this) {
            // ORed in, so a pending 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter call made while the views are being
        // written marks the binding dirty again instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dialogPromotionTipsComponent3 = null;
        java.lang.String dialogPromotionTipsComponent1 = null;
        com.heytap.store.product.productdetail.data.DialogPromotionTips skuDiscountInformationDialogPromotionTips = null;
        java.lang.String dialogPromotionTipsComponent2 = null;
        boolean skuDiscountInformationDialogPromotionTipsIsHuabeiEmpty = false;
        com.heytap.store.product.productdetail.adapter.holder.SkuDiscountInformationViewHolder skuDiscountInformation = mSkuDiscountInformation;
        boolean skuDiscountInformationDialogPromotionTipsIsLiveEmpty = false;
        boolean skuDiscountInformationDialogPromotionTipsIsGiftEmpty = false;

        // After a setter call alone, dirtyFlags is 0x1 and 0x1 & 0x3 = 1; after invalidateAll it
        // is 0x2 and 0x2 & 0x3 = 2. Either way the values are re-read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null holder, or a holder whose tips are null, all three strings stay null
                // and all three flags stay false.
                if (skuDiscountInformation != null) {
                    // read skuDiscountInformation.dialogPromotionTips
                    skuDiscountInformationDialogPromotionTips = skuDiscountInformation.getDialogPromotionTips();
                }


                if (skuDiscountInformationDialogPromotionTips != null) {
                    // read dialogPromotionTips.component3()
                    dialogPromotionTipsComponent3 = skuDiscountInformationDialogPromotionTips.component3();
                    // read dialogPromotionTips.isLiveEmpty()
                    skuDiscountInformationDialogPromotionTipsIsLiveEmpty = skuDiscountInformationDialogPromotionTips.isLiveEmpty();
                    // read dialogPromotionTips.component2()
                    dialogPromotionTipsComponent2 = skuDiscountInformationDialogPromotionTips.component2();
                    // read dialogPromotionTips.isGiftEmpty()
                    skuDiscountInformationDialogPromotionTipsIsGiftEmpty = skuDiscountInformationDialogPromotionTips.isGiftEmpty();
                    // read dialogPromotionTips.component1()
                    dialogPromotionTipsComponent1 = skuDiscountInformationDialogPromotionTips.component1();
                    // read dialogPromotionTips.isHuabeiEmpty()
                    skuDiscountInformationDialogPromotionTipsIsHuabeiEmpty = skuDiscountInformationDialogPromotionTips.isHuabeiEmpty();
                }
        }
        // Pairs taken from the same tips object: title gets component2 with isGiftEmpty, price
        // gets component3 with isLiveEmpty, and tag gets component1 with isHuabeiEmpty.
        if ((dirtyFlags & 0x3L) != 0) {

            com.heytap.store.product.common.databinding.ViewKt.setGone(this.title, skuDiscountInformationDialogPromotionTipsIsGiftEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dialogPromotionTipsComponent2);
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.price, skuDiscountInformationDialogPromotionTipsIsLiveEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, dialogPromotionTipsComponent3);
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.tag, skuDiscountInformationDialogPromotionTipsIsHuabeiEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tag, dialogPromotionTipsComponent1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): skuDiscountInformation
        flag 1 (0x2L): null
        flag mapping end*/
}
