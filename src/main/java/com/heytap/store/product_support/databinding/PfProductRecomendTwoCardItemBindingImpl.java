/*
 * Binds the two-card recommendation item with the same dirty-flag scheme as the one-card binding,
 * applied to fewer views. setViewModel sets bit 0 and invalidateAll sets the word to 2, and each
 * requests a rebind. executeBindings then copies view-model visibilities and card data into the
 * discount label, price, second title and goods label. This pass never writes discount label
 * lists, VIP discount text or the product image. No observed fields are registered, so the views
 * refresh only when a new view model is set or everything is invalidated.
 */
package com.heytap.store.product_support.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.heytap.store.base.widget.view.OStoreGoodsLabelView;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.base.widget.view.VipDiscountTextView;
import com.heytap.store.product_support.BR;
import com.heytap.store.product_support.R;
import com.heytap.store.product_support.adpter.ProductSupportBindingAdapterKt;
import com.heytap.store.product_support.data.RecommendProductCardInfoBean;
import com.heytap.store.product_support.viewmodel.RecommendCardViewModel;
import com.heytap.store.product_support.widget.DiscountLabelLayout;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

public class PfProductRecomendTwoCardItemBindingImpl extends PfProductRecomendTwoCardItemBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Supplies slots 5 to 10 for views that get no values. Slots 0 to 4 are the root and the four
     * views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Bit 0 marks a new view model and bit 1 a full invalidation. The value -1 lasts only until
     * invalidateAll in the constructor sets it to 2.
     */
    private long mDirtyFlags = -1;

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId)         {
        // Always false because no observed fields are registered, which matches the 0 passed as
        // the field count.
        return false;
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.pf_product_recommend_card_product_image, 5);
        viewIdMap.put(R.id.pf_product_recommend_card_product_name, 6);
        viewIdMap.put(R.id.pf_product_recommend_card_product_nameLabel, 7);
        viewIdMap.put(R.id.pf_product_recommend_card_product_nameLabel_ll, 8);
        viewIdMap.put(R.id.pf_product_recommend_card_vip_discount, 9);
        viewIdMap.put(R.id.pf_product_recommend_card_btn_more, 10);
    }

    public PfProductRecomendTwoCardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 gives slots 0 to 10, matching the highest index cast in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11,
                includedLayouts, viewIdMap));
    }

    private PfProductRecomendTwoCardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Here productImage is taken from slot 10 and vipDiscountText from slot 9, the slots the
        // id map assigns. Neither view is written in executeBindings.
        super(bindingComponent, root, 0, (ExposureConstraintLayout) objects[0], (ImageView) objects[10], (DiscountLabelLayout) objects[2], (PriceTextView) objects[3], (TextView) objects[1], (ImageView) objects[5], (TextView) objects[6], (ImageView) objects[7], (LinearLayoutCompat) objects[8], (VipDiscountTextView) objects[9], (OStoreGoodsLabelView) objects[4]);
        // Clears the inflation tags on the five views that have them. setRootTag then lets the
        // root view be mapped back to this binding.
        this.exposureLayout.setTag(null);
        this.discountLabel.setTag(null);
        this.priceText.setTag(null);
        this.titleText.setTag(null);
        this.goodsLabel.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the bound views receive default values even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit 0. Both bits lead to the same full update, so no change is
            // lost.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Any other variable id returns false, and the value is ignored.
        if (BR.viewModel == variableId) {
            setViewModel((RecommendCardViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RecommendCardViewModel viewModel) {
        // The field is written before the dirty bit, so the scheduled pass sees the new view
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Informs callbacks registered on this binding. requestRebind only schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        int cardDataTypeLabelVisibility = 0;
        long dirtyFlags;
        synchronized (this) {
            // Clearing under the lock lets a concurrent setViewModel mark the binding dirty again
            // for a further pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RecommendCardViewModel viewModel = this.viewModel;
        int viewModelActivityLabelVisibility = 0;
        String cardDataSecondTitle = null;
        int viewModelSecondTitleVisibility = 0;
        RecommendProductCardInfoBean cardData = null;
        // bit 0: view model changed, bit 1: full invalidation
        if ((dirtyFlags & 3) != 0) {
            // Unlike the one-card binding, the placeholder visibility goes straight to goodsLabel
            // with no swap. With a null view model, all visibilities stay 0, which is
            // View.VISIBLE.
            if (viewModel != null) {
                cardDataTypeLabelVisibility = viewModel.getPlaceholderVisibility();
                viewModelActivityLabelVisibility = viewModel.getActivityLabelVisibility();
                viewModelSecondTitleVisibility = viewModel.getSecondTitleVisibility();
                cardData = viewModel.getCardData();
            }
            // Only the second title comes from card data. A null card leaves the title text null.
            if (cardData != null) {
                cardDataSecondTitle = cardData.getSecondTitle();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // bindPriceView and bindPlaceholderLabel receive null card data when the view model or
            // its card is missing.
            this.discountLabel.setVisibility(viewModelActivityLabelVisibility);
            ProductSupportBindingAdapterKt.bindPriceView(this.priceText, cardData);
            TextViewBindingAdapter.setText(this.titleText, cardDataSecondTitle);
            this.titleText.setVisibility(viewModelSecondTitleVisibility);
            ProductSupportBindingAdapterKt.bindPlaceholderLabel(this.goodsLabel, cardData);
            this.goodsLabel.setVisibility(cardDataTypeLabelVisibility);
        }
    }
}
