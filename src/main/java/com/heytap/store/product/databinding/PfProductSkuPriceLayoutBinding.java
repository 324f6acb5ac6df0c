/*
 * Holds the eleven price text views of the SKU price layout and one optional ProductSkuPriceView
 * variable. setPriceView is left to a subclass, while getPriceView reads mPriceView directly. That
 * setter therefore has to store the view in mPriceView for the getter to return it. Inflation and
 * binding go through ViewDataBinding with this layout's id, defaulting the binding component from
 * DataBindingUtil.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

/**
 * Base type for the SKU price of the select-product dialog: left prefix, currency, big and small price, the 万 unit and the struck-through original price, then the right price with its prefix, currency, unit and original price. ProductSkuPriceView fills them.
 */
public abstract class PfProductSkuPriceLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView leftPrefix;
    @NonNull
    public final android.widget.TextView psIvLeftCurrencyTag;
    @NonNull
    public final android.widget.TextView leftBigPrice;
    @NonNull
    public final android.widget.TextView leftSmallPrice;
    @NonNull
    public final android.widget.TextView psIvLeftWan;
    @NonNull
    public final android.widget.TextView psIvLeftOriginalPrice;
    @NonNull
    public final android.widget.TextView rightPrefix;
    @NonNull
    public final android.widget.TextView rightCurrencyTag;
    @NonNull
    public final android.widget.TextView rightPrice;
    @NonNull
    public final android.widget.TextView psTvRightUnit;
    @NonNull
    public final android.widget.TextView psIvRightOriginalPrice;
    /**
     * Null until a subclass stores a view here; getPriceView then returns it as is.
     */
    @Nullable
    protected com.heytap.store.product.productdetail.widget.price.ProductSkuPriceView mPriceView;

    /**
     * The eleven TextViews are assigned purely by position. Because they all share one type,
     * passing two in swapped order still compiles and silently puts text in the wrong view.
     */
    protected PfProductSkuPriceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView leftPrefix,
            android.widget.TextView psIvLeftCurrencyTag,
            android.widget.TextView leftBigPrice,
            android.widget.TextView leftSmallPrice,
            android.widget.TextView psIvLeftWan,
            android.widget.TextView psIvLeftOriginalPrice,
            android.widget.TextView rightPrefix,
            android.widget.TextView rightCurrencyTag,
            android.widget.TextView rightPrice,
            android.widget.TextView psTvRightUnit,
            android.widget.TextView psIvRightOriginalPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftPrefix = leftPrefix;
        this.psIvLeftCurrencyTag = psIvLeftCurrencyTag;
        this.leftBigPrice = leftBigPrice;
        this.leftSmallPrice = leftSmallPrice;
        this.psIvLeftWan = psIvLeftWan;
        this.psIvLeftOriginalPrice = psIvLeftOriginalPrice;
        this.rightPrefix = rightPrefix;
        this.rightCurrencyTag = rightCurrencyTag;
        this.rightPrice = rightPrice;
        this.psTvRightUnit = psTvRightUnit;
        this.psIvRightOriginalPrice = psIvRightOriginalPrice;
    }

    public abstract void setPriceView(@Nullable com.heytap.store.product.productdetail.widget.price.ProductSkuPriceView priceView);

    @Nullable
    public com.heytap.store.product.productdetail.widget.price.ProductSkuPriceView getPriceView() {
        // Returns whatever was last stored in mPriceView, which is null before any setter has run.
        return mPriceView;
    }

    @NonNull
    public static PfProductSkuPriceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductSkuPriceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends in inflateInternal with this layout id; attachToRoot true
        // adds the inflated tree to root.
        return ViewDataBinding.<PfProductSkuPriceLayoutBinding>inflateInternal(inflater,
                R.layout.pf_product_sku_price_layout, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductSkuPriceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductSkuPriceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the tree is returned detached and the caller
        // adds the root view.
        return ViewDataBinding.<PfProductSkuPriceLayoutBinding>inflateInternal(inflater,
                R.layout.pf_product_sku_price_layout, null, false, component);
    }

    public static PfProductSkuPriceLayoutBinding bind(@NonNull View view) {
        // Same default-component shortcut, for binding instead of inflating.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductSkuPriceLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated root of this layout rather than inflating a new one; the base
        // result is cast here.
        return (PfProductSkuPriceLayoutBinding) ViewDataBinding.bind(component, view,
                R.layout.pf_product_sku_price_layout);
    }
}
