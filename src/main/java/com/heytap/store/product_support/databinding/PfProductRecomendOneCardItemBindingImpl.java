/*
 * Binds the one-card recommendation item. It maps the layout's views into an array, hands them to
 * the parent constructor and keeps a dirty-flag word that decides when the views must be
 * refreshed. setViewModel and invalidateAll set bits and request a rebind. The later
 * executeBindings pass takes and clears the flags under the lock, reads visibilities, card data
 * and VIP discounts from the view model, and writes them to the views through binding adapters. No
 * observable fields are registered, so changes made inside the view model reach the views only
 * when setViewModel or invalidateAll runs again.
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
import com.heytap.store.product_support.data.VipDiscountsVo;
import com.heytap.store.product_support.viewmodel.RecommendCardViewModel;
import com.heytap.store.product_support.widget.DiscountLabelLayout;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

import java.util.List;

import kotlin.Pair;

public class PfProductRecomendOneCardItemBindingImpl extends PfProductRecomendOneCardItemBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Bit 0 marks a new view model and bit 1 a full invalidation. The initial -1 is replaced with
     * 2 by invalidateAll in the constructor, and executeBindings resets the word to 0.
     */
    private long mDirtyFlags = -1;

    /**
     * Always false because the constructor registers zero observed fields, so no field change can
     * require a rebind.
     */
    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId) {
        return false;
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.pf_product_recommend_card_product_image, 7);
        viewIdMap.put(R.id.pf_product_recommend_card_product_name, 8);
        viewIdMap.put(R.id.pf_product_recommend_card_product_nameLabel, 9);
        viewIdMap.put(R.id.pf_product_recommend_card_product_nameLabel_ll, 10);
    }

    public PfProductRecomendOneCardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the objects array, covering slots 0 to 10 as they are cast in the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11,
                includedLayouts, viewIdMap));
    }

    private PfProductRecomendOneCardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Slots are passed in the parent's parameter order, not index order. For example,
        // productImage comes from slot 5, badgeImage from slot 7 and goodsLabel from slot 6.
        super(bindingComponent, root, 0, (ExposureConstraintLayout) objects[0], (ImageView) objects[5], (DiscountLabelLayout) objects[2], (PriceTextView) objects[3], (TextView) objects[1], (ImageView) objects[7], (TextView) objects[8], (ImageView) objects[9], (LinearLayoutCompat) objects[10], (VipDiscountTextView) objects[4], (OStoreGoodsLabelView) objects[6]);
        // Resets the tags these views carry from inflation. The root instead receives the
        // binding's own tag through setRootTag, so the view can later be mapped back to this
        // binding.
        this.exposureLayout.setTag(null);
        this.productImage.setTag(null);
        this.discountLabel.setTag(null);
        this.priceText.setTag(null);
        this.titleText.setTag(null);
        this.vipDiscountText.setTag(null);
        this.goodsLabel.setTag(null);
        setRootTag(root);
        // Guarantees that the first pass writes every bound view even if setViewModel is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops bit 0. Both bits trigger the same full update,
            // so no change is lost.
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
        // Returns false for any other id, so a generic caller can tell that the layout has no such
        // variable. An object that is not a RecommendCardViewModel throws ClassCastException at
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((RecommendCardViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RecommendCardViewModel viewModel) {
        // The field is written before the flag is set, so the pass scheduled by requestRebind
        // reads the new value.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies callbacks registered on this binding. requestRebind then schedules
        // executeBindings instead of running it immediately.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        int viewModelPlaceholderVisibility = 0;
        List<Pair<Integer, String>> cardDataDiscountLabels = null;
        int cardDataTypeLabelVisibility = 0;
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setViewModel that arrives during this
            // pass sets a fresh bit and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int viewModelActivityLabelVisibility = 0;
        String cardDataSecondTitle = null;
        int viewModelNoInterestedVisibility = 0;
        int viewModelSecondTitleVisibility = 0;
        RecommendProductCardInfoBean cardData = null;
        RecommendCardViewModel viewModel = this.viewModel;
        int viewModelVipDiscountVisibility = 0;
        VipDiscountsVo viewModelVipDiscounts = null;
        // bit 0: view model changed, bit 1: full invalidation
        if ((dirtyFlags & 3) != 0) {
            // With a null view model, every value keeps its default: visibility 0, which is
            // View.VISIBLE, and null text, labels, discounts and card data.
            if (viewModel != null) {
                viewModelPlaceholderVisibility = viewModel.getPlaceholderVisibility();
                viewModelActivityLabelVisibility = viewModel.getActivityLabelVisibility();
                viewModelNoInterestedVisibility = viewModel.getNoInterestedVisibility();
                viewModelSecondTitleVisibility = viewModel.getSecondTitleVisibility();
                cardData = viewModel.getCardData();
                viewModelVipDiscounts = viewModel.getVipDiscounts();
                viewModelVipDiscountVisibility = viewModel.getVipDiscountVisibility();
            }
            // Both branches perform the same swap: goodsLabel takes the placeholder visibility and
            // productImage takes the no-interested visibility. Only the second title and the
            // discount labels depend on card data. Example: placeholder 8 and no-interested 0 hide
            // goodsLabel and show productImage.
            if (cardData != null) {
                cardDataSecondTitle = cardData.getSecondTitle();
                cardDataDiscountLabels = cardData.getDiscountLabels();
                cardDataTypeLabelVisibility = viewModelPlaceholderVisibility;
                viewModelPlaceholderVisibility = viewModelNoInterestedVisibility;
            } else {
                cardDataTypeLabelVisibility = viewModelPlaceholderVisibility;
                viewModelPlaceholderVisibility = viewModelNoInterestedVisibility;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // The adapters receive null whenever the view model or card data is null. Each view's
            // visibility is applied after its content.
            this.productImage.setVisibility(viewModelPlaceholderVisibility);
            ProductSupportBindingAdapterKt.bindLabels(this.discountLabel, cardDataDiscountLabels);
            this.discountLabel.setVisibility(viewModelActivityLabelVisibility);
            ProductSupportBindingAdapterKt.bindPriceView(this.priceText, cardData);
            TextViewBindingAdapter.setText(this.titleText, cardDataSecondTitle);
            this.titleText.setVisibility(viewModelSecondTitleVisibility);
            ProductSupportBindingAdapterKt.bindVipDiscount(this.vipDiscountText, viewModelVipDiscounts);
            this.vipDiscountText.setVisibility(viewModelVipDiscountVisibility);
            ProductSupportBindingAdapterKt.bindPlaceholderLabel(this.goodsLabel, cardData);
            this.goodsLabel.setVisibility(cardDataTypeLabelVisibility);
        }
    }
}
