/*
 * Gives typed access to the views of the pf_product_category_bang_dan_item card and holds its two
 * bindable variables, a click listener and a BlockCardViewModel. The static factories inflate or
 * bind that layout. Each overload without a component argument passes DataBindingUtil's default
 * component to the deprecated overload that takes one. The setters are abstract: the concrete
 * subclass stores the value, marks it dirty and applies it to the views on the next binding pass.
 * The getters only return the stored fields.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.product.category.viewmodels.BlockCardViewModel;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

public abstract class PfProductCategoryBangDanItemBinding extends ViewDataBinding {

    /**
     * 容器
     */
    @NonNull
    public final ExposureConstraintLayout exposureLayout;

    /**
     * 商品图片
     */
    @NonNull
    public final ImageView image;

    /**
     * 价格
     */
    @NonNull
    public final PriceTextView priceText;

    /**
     * Title view; the implementation gives it the same card-type visibility as the product image,
     * so the two show or hide together.
     */
    @NonNull
    public final TextView titleText;

    /**
     * 标签
     */
    @NonNull
    public final ImageView badgeImage;

    /**
     * Attached by the implementation to exposureLayout, the card's outer container, so a tap
     * anywhere on the card reaches this listener.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * Source of the image URL, badge drawable, background drawable and visibilities; when it is
     * null those views get null drawables and visibility 0.
     */
    @Bindable
    protected BlockCardViewModel viewModel;

    /**
     * Takes views that have already been resolved from the inflated hierarchy, so the argument
     * order must match the order in which the subclass passes its view slots.
     */
    protected PfProductCategoryBangDanItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ExposureConstraintLayout exposureLayout, ImageView image, PriceTextView priceText, TextView titleText, ImageView badgeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exposureLayout = exposureLayout;
        this.image = image;
        this.priceText = priceText;
        this.titleText = titleText;
        this.badgeImage = badgeImage;
    }

    public static PfProductCategoryBangDanItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public abstract void setViewModel(@Nullable BlockCardViewModel viewModel);

    @Nullable
    public BlockCardViewModel getViewModel() {
        return viewModel;
    }

    @Deprecated
    public static PfProductCategoryBangDanItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of pf_product_category_bang_dan_item, since the library binds
        // it against that layout id before the cast.
        return (PfProductCategoryBangDanItemBinding) ViewDataBinding.bind(component, view, com.heytap.store.product.R.layout.pf_product_category_bang_dan_item);
    }

    @NonNull
    public static PfProductCategoryBangDanItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductCategoryBangDanItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductCategoryBangDanItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep their LayoutInflater meaning: with false, root only supplies
        // layout parameters and the tree is not added to it.
        return ViewDataBinding.<PfProductCategoryBangDanItemBinding>inflateInternal(inflater, com.heytap.store.product.R.layout.pf_product_category_bang_dan_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfProductCategoryBangDanItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must add the returned root view to a container
        // itself.
        return ViewDataBinding.<PfProductCategoryBangDanItemBinding>inflateInternal(inflater, com.heytap.store.product.R.layout.pf_product_category_bang_dan_item, null, false, component);
    }
}
