/*
 * Binds one add-on purchase row to the SKU currently selected in its DialogAddBuyViewHolder. The
 * holder arrives through setViewHolder or setVariable. Its selectedSku LiveData is registered as
 * local field 0, so a new value reaches onFieldChange, raises a dirty bit and schedules a rebind.
 * Dirty bits are read and cleared under the instance lock. executeBindings then reads the SKU once
 * and pushes an image id, texts, visibility flags and an image URL into the row's views.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailItemDialogAddBuyBindingImpl extends PfProductProductDetailItemDialogAddBuyBinding {

    /**
     * There are no included layouts, so mapBindings resolves every view from this layout alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression are found by id; here that is only
     * skuLayout, which lands in slot 7 of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.skuLayout, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PfProductProductDetailItemDialogAddBuyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 6 hold the views that have binding expressions and are located by
        // their tags, and slot 7 holds skuLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemDialogAddBuyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single LiveData registered as
        // field 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.heytap.store.product.productdetail.widget.sku.SkuItemLayout) bindings[7]
            );
        // Clearing the tags that mapBindings used to find these views leaves them unset; the root
        // is tagged with this binding afterwards by setRootTag.
        this.skuImage.setTag(null);
        this.skuNameText.setTag(null);
        this.skuPriceText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.skuStockText.setTag(null);
        this.skuAttrText.setTag(null);
        this.selectDownIcon.setTag(null);
        setRootTag(root);
        // The field initializer set all bits; this call narrows them to the invalidateAll bit 0x4
        // and schedules the first pass, which still refreshes every view because the 0x7 mask
        // covers that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replacing the flags rather than OR-ing them is enough, because executeBindings treats
        // any of the three bits the same way.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewHolder variable id is accepted; any other id returns false, so the caller
        // can tell the variable does not belong to this layout.
        if (BR.viewHolder == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.DialogAddBuyViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.DialogAddBuyViewHolder ViewHolder) {
        this.mViewHolder = ViewHolder;
        synchronized(this) {
            // Bit 0x2 records a new holder; the rebind re-reads selectedSku from it and moves the
            // LiveData registration over to the new holder's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is always the selectedSku LiveData, as registered in
                // executeBindings.
                return onChangeViewHolderSelectedSku((androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.AddBuyRecommendSkuItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewHolderSelectedSku(androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.AddBuyRecommendSkuItem> ViewHolderSelectedSku, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. Returning true tells the base class
        // the binding must be refreshed, while other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives while views are
        // being set raises a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the holder, its LiveData or the SKU value
        // is null: image id 0, null texts and URL, and false for the gone flag.
        int viewHolderSelectedSkuResImageId = 0;
        androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.AddBuyRecommendSkuItem> ViewHolderSelectedSku = null;
        java.lang.String viewHolderSelectedSkuGoodsName = null;
        java.lang.String viewHolderSelectedSkuCurrentPrice = null;
        com.heytap.store.product.productdetail.adapter.holder.DialogAddBuyViewHolder viewHolder = mViewHolder;
        java.lang.String viewHolderSelectedSkuShowSaveMoney = null;
        java.lang.String viewHolderSelectedSkuGoodsUrl = null;
        android.text.SpannedString viewHolderSelectedSkuOriginPrice = null;
        boolean viewHolderSelectedSkuSaveMoneyIsGone = false;
        com.heytap.store.product.productdetail.data.AddBuyRecommendSkuItem viewHolderSelectedSkuGet = null;

        // Mask 0x7 covers all three bits, so any change recomputes every value. For example, a new
        // holder alone gives 0x2 & 0x7 = 0x2, which is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewHolder != null) {
                    // read viewHolder.selectedSku
                    ViewHolderSelectedSku = viewHolder.getSelectedSku();
                }
                // This runs even when the holder is null, so passing null drops the observer on
                // the previous LiveData instead of leaving it attached.
                updateLiveDataRegistration(0, ViewHolderSelectedSku);


                if (ViewHolderSelectedSku != null) {
                    // read viewHolder.selectedSku.getValue()
                    viewHolderSelectedSkuGet = ViewHolderSelectedSku.getValue();
                }


                // Every value comes from the one getValue() result read above, so all views in
                // this pass show the same SKU.
                if (viewHolderSelectedSkuGet != null) {
                    // read viewHolder.selectedSku.getValue().getResId()
                    viewHolderSelectedSkuResImageId = viewHolderSelectedSkuGet.getResId();
                    // read viewHolder.selectedSku.getValue().getCurrentPrice()
                    viewHolderSelectedSkuCurrentPrice = viewHolderSelectedSkuGet.getCurrentPrice();
                    // read viewHolder.selectedSku.getValue().getShowSaveMoney()
                    viewHolderSelectedSkuShowSaveMoney = viewHolderSelectedSkuGet.getShowSaveMoney();
                    // read viewHolder.selectedSku.getValue().getGoodsUrl()
                    viewHolderSelectedSkuGoodsUrl = viewHolderSelectedSkuGet.getGoodsUrl();
                    // read viewHolder.selectedSku.getValue().getOriginPrice()
                    viewHolderSelectedSkuOriginPrice = viewHolderSelectedSkuGet.getOriginPrice();
                    // read viewHolder.selectedSku.getValue().getSaveMoneyIsGone()
                    viewHolderSelectedSkuSaveMoneyIsGone = viewHolderSelectedSkuGet.getSaveMoneyIsGone();
                    // read viewHolder.selectedSku.getValue().getGoodsName()
                    viewHolderSelectedSkuGoodsName = viewHolderSelectedSkuGet.getGoodsName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The pairings below follow the code, not the view names: skuNameText shows the
            // current price, skuPriceText the save-money text, skuStockText the original price and
            // skuAttrText the goods name.
            com.heytap.store.product.common.databinding.ViewKt.setImageResId(this.skuImage, viewHolderSelectedSkuResImageId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skuNameText, viewHolderSelectedSkuCurrentPrice);
            // The same saveMoneyIsGone flag is passed to setGone for both skuPriceText and
            // skuStockText, so those two views always get the same setting.
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.skuPriceText, viewHolderSelectedSkuSaveMoneyIsGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skuPriceText, viewHolderSelectedSkuShowSaveMoney);
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.skuStockText, viewHolderSelectedSkuSaveMoneyIsGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skuStockText, viewHolderSelectedSkuOriginPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skuAttrText, viewHolderSelectedSkuGoodsName);
            // selectDownIcon receives the goods URL through loadImage; when there is no SKU, the
            // URL passed is null.
            com.heytap.store.product.category.adapter.CategoryBindingAdapterKt.loadImage(this.selectDownIcon, viewHolderSelectedSkuGoodsUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewHolder.selectedSku
        flag 1 (0x2L): viewHolder
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
