/*
 * Holds the twelve text views of the price bar layout and one optional PriceBarLayout variable.
 * setPriceBarLayout is left to a subclass, and getPriceBarLayout returns mPriceBarLayout directly.
 * The subclass's setter must therefore write that field for the getter to see the value. The
 * static inflate and bind methods route through ViewDataBinding with this layout's id, using
 * DataBindingUtil's default component when none is given.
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
 * Base type for the price bar: left prefix, currency, big and small price and unit, the right price with its prefix, currency, unit and description, and the two struck-through prices. PriceBarLayout fills them.
 */
public abstract class PfProductViewPriceBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView leftPrefix;
    @NonNull
    public final android.widget.TextView leftCurrencyTag;
    @NonNull
    public final android.widget.TextView leftBigPrice;
    @NonNull
    public final android.widget.TextView leftSmallPrice;
    @NonNull
    public final android.widget.TextView leftPriceUnit;
    @NonNull
    public final android.widget.TextView strikeThroughText;
    @NonNull
    public final android.widget.TextView rightPrefix;
    @NonNull
    public final android.widget.TextView rightCurrencyTag;
    @NonNull
    public final android.widget.TextView rightPrice;
    @NonNull
    public final android.widget.TextView rightPriceUnit;
    @NonNull
    public final android.widget.TextView rightDes;
    @NonNull
    public final android.widget.TextView strikeThroughSubText;
    /**
     * Stays null until a subclass stores a price bar here; getPriceBarLayout hands it back
     * unchanged.
     */
    @Nullable
    protected com.heytap.store.product.productdetail.widget.price.PriceBarLayout mPriceBarLayout;

    /**
     * The twelve views are matched to fields only by position, and all are TextViews. A reordered
     * call still compiles but writes each price into the wrong view. _localFieldCount goes
     * straight to ViewDataBinding.
     */
    protected PfProductViewPriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView leftPrefix,
            android.widget.TextView leftCurrencyTag,
            android.widget.TextView leftBigPrice,
            android.widget.TextView leftSmallPrice,
            android.widget.TextView leftPriceUnit,
            android.widget.TextView strikeThroughText,
            android.widget.TextView rightPrefix,
            android.widget.TextView rightCurrencyTag,
            android.widget.TextView rightPrice,
            android.widget.TextView rightPriceUnit,
            android.widget.TextView rightDes,
            android.widget.TextView strikeThroughSubText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftPrefix = leftPrefix;
        this.leftCurrencyTag = leftCurrencyTag;
        this.leftBigPrice = leftBigPrice;
        this.leftSmallPrice = leftSmallPrice;
        this.leftPriceUnit = leftPriceUnit;
        this.strikeThroughText = strikeThroughText;
        this.rightPrefix = rightPrefix;
        this.rightCurrencyTag = rightCurrencyTag;
        this.rightPrice = rightPrice;
        this.rightPriceUnit = rightPriceUnit;
        this.rightDes = rightDes;
        this.strikeThroughSubText = strikeThroughSubText;
    }

    public abstract void setPriceBarLayout(@Nullable com.heytap.store.product.productdetail.widget.price.PriceBarLayout priceBarLayout);

    @Nullable
    public com.heytap.store.product.productdetail.widget.price.PriceBarLayout getPriceBarLayout() {
        // Null before any setter has stored a value.
        return mPriceBarLayout;
    }

    @NonNull
    public static PfProductViewPriceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Shortcut that supplies the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductViewPriceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflation ends in inflateInternal. attachToRoot true adds the tree to root; false
        // uses root at most for the top view's layout params.
        return ViewDataBinding.<PfProductViewPriceBinding>inflateInternal(inflater,
                R.layout.pf_product_view_price, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductViewPriceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductViewPriceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the returned tree is detached, and any parent-dependent layout
        // attributes on its top view wait until the caller adds it.
        return ViewDataBinding.<PfProductViewPriceBinding>inflateInternal(inflater,
                R.layout.pf_product_view_price, null, false, component);
    }

    public static PfProductViewPriceBinding bind(@NonNull View view) {
        // Default-component shortcut for binding an existing view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductViewPriceBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating again; the base
        // class's result is cast to this type.
        return (PfProductViewPriceBinding) ViewDataBinding.bind(component, view,
                R.layout.pf_product_view_price);
    }
}
