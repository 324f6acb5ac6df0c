/*
 * Declares the binding for the pf_product_recomend_one_card_item layout, holding final references
 * to eleven card views and one RecommendCardViewModel variable. The static inflate and bind
 * methods pass this layout id to ViewDataBinding and cast the binding it returns to this type. The
 * concrete subclass assigns the views through the protected constructor and implements
 * setViewModel. A caller first obtains an instance through inflate or bind, then calls
 * setViewModel; the views change only on the binding pass that follows.
 */
package com.heytap.store.product_support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.view.OStoreGoodsLabelView;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.base.widget.view.VipDiscountTextView;
import com.heytap.store.product_support.R;
import com.heytap.store.product_support.viewmodel.RecommendCardViewModel;
import com.heytap.store.product_support.widget.DiscountLabelLayout;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

public abstract class PfProductRecomendOneCardItemBinding extends ViewDataBinding {
    @NonNull
    public final ExposureConstraintLayout exposureLayout;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final DiscountLabelLayout discountLabel;
    @NonNull
    public final PriceTextView priceText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final TextView productName;
    @NonNull
    public final ImageView nameLabelImage;
    @NonNull
    public final LinearLayoutCompat nameLabelLayout;
    @NonNull
    public final VipDiscountTextView vipDiscountText;
    @NonNull
    public final OStoreGoodsLabelView goodsLabel;
    /**
     * Read by the subclass during its binding pass. It is assigned through setViewModel, which
     * also marks the binding dirty; writing the field by any other route would schedule no rebind.
     */
    @Bindable
    protected RecommendCardViewModel viewModel;

    /**
     * Receives views that the subclass has already located, in this fixed parameter order.
     * _localFieldCount is the number of observed fields, and the subclass passes 0.
     */
    protected PfProductRecomendOneCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ExposureConstraintLayout exposureLayout, ImageView productImage, DiscountLabelLayout discountLabel, PriceTextView priceText, TextView titleText, ImageView badgeImage, TextView productName, ImageView nameLabelImage, LinearLayoutCompat nameLabelLayout, VipDiscountTextView vipDiscountText, OStoreGoodsLabelView goodsLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exposureLayout = exposureLayout;
        this.productImage = productImage;
        this.discountLabel = discountLabel;
        this.priceText = priceText;
        this.titleText = titleText;
        this.badgeImage = badgeImage;
        this.productName = productName;
        this.nameLabelImage = nameLabelImage;
        this.nameLabelLayout = nameLabelLayout;
        this.vipDiscountText = vipDiscountText;
        this.goodsLabel = goodsLabel;
    }

    /**
     * Uses the default binding component. When attachToRoot is false, the root only supplies
     * layout params and the new view is not added to it.
     */
    @NonNull
    public static PfProductRecomendOneCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductRecomendOneCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the layout id passed here is the layout this binding type
        // represents.
        return (PfProductRecomendOneCardItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_recomend_one_card_item, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductRecomendOneCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached and has no parent layout
        // params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductRecomendOneCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PfProductRecomendOneCardItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_recomend_one_card_item, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static PfProductRecomendOneCardItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductRecomendOneCardItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PfProductRecomendOneCardItemBinding) ViewDataBinding.bind(component, view, R.layout.pf_product_recomend_one_card_item);
    }

    /**
     * Returns null before setViewModel is first called, or after it is called with null.
     */
    @Nullable
    public RecommendCardViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable RecommendCardViewModel viewModel);
}
