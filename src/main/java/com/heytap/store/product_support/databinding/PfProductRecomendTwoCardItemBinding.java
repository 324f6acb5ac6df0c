/*
 * Declares the binding for the pf_product_recomend_two_card_item layout. It exposes the same
 * eleven view fields and the same RecommendCardViewModel variable as the one-card binding, but
 * inflates and binds a different layout id. The static factories route through ViewDataBinding
 * with the default component unless a component is passed. After creation, callers set the view
 * model, and the subclass refreshes the views on the next binding pass.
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

public abstract class PfProductRecomendTwoCardItemBinding extends ViewDataBinding {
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
     * Assigned through setViewModel, which sets the dirty bit and requests a rebind. Writing the
     * field any other way would leave the views stale.
     */
    @Bindable
    protected RecommendCardViewModel viewModel;

    /**
     * Stores views the subclass already resolved from its objects array. The order of the
     * parameters, not the array index, decides which view lands in which field.
     */
    protected PfProductRecomendTwoCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ExposureConstraintLayout exposureLayout, ImageView productImage, DiscountLabelLayout discountLabel, PriceTextView priceText, TextView titleText, ImageView badgeImage, TextView productName, ImageView nameLabelImage, LinearLayoutCompat nameLabelLayout, VipDiscountTextView vipDiscountText, OStoreGoodsLabelView goodsLabel) {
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

    @NonNull
    public static PfProductRecomendTwoCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the overload with the default component. When attachToRoot is true, the
        // inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductRecomendTwoCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is valid because the binding returned is the one that matches this layout id.
        return (PfProductRecomendTwoCardItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_recomend_two_card_item, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductRecomendTwoCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is detached and has no parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductRecomendTwoCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PfProductRecomendTwoCardItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_recomend_two_card_item, null, false, component);
    }

    /**
     * Attaches a binding to a view already inflated from this layout instead of creating new
     * views.
     */
    public static PfProductRecomendTwoCardItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductRecomendTwoCardItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PfProductRecomendTwoCardItemBinding) ViewDataBinding.bind(component, view, R.layout.pf_product_recomend_two_card_item);
    }

    /**
     * Null until setViewModel is called with a non-null value.
     */
    @Nullable
    public RecommendCardViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable RecommendCardViewModel viewModel);
}
