/*
 * Declares the views of the price activity bar layout: a FrameLayout container, a
 * PriceActivityLayout and a PriceBarLayout. It also holds a bindable PriceBarActivityView variable
 * whose setter a subclass must supply. rootLayout and priceActivityLayout are second names for the
 * container and the activity layout, set in the constructor to the same objects. The static
 * inflate and bind overloads obtain a binding for R.layout.pf_product_view_price_activity_bar,
 * using DataBindingUtil's default component when none is given.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.heytap.store.product.R;

public abstract class PfProductViewPriceActivityBarBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout activityBarContainer;
    @NonNull
    public final com.heytap.store.product.productdetail.widget.price.PriceActivityLayout activityLayout;
    /**
     * Holds the current variable and is null until set. getPriceBarActivityView returns it
     * unchanged.
     */
    @Bindable
     protected com.heytap.store.product.productdetail.widget.price.PriceBarActivityView priceBarActivityView;
    /**
     * The root and the activity layout under the names the generated subclass uses.
     */
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final com.heytap.store.product.productdetail.widget.price.PriceActivityLayout priceActivityLayout;
    @NonNull
    public final com.heytap.store.product.productdetail.widget.price.PriceBarLayout priceBarLayout;
    /**
     * Takes three views. rootLayout and priceActivityLayout are not passed in but copied from
     * activityBarContainer and activityLayout, so code may use either name for the same view.
     */
    protected PfProductViewPriceActivityBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout activityBarContainer
        , com.heytap.store.product.productdetail.widget.price.PriceActivityLayout activityLayout
        , com.heytap.store.product.productdetail.widget.price.PriceBarLayout priceBarLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityBarContainer = activityBarContainer;
        this.activityLayout = activityLayout;
        this.priceBarLayout = priceBarLayout;
        this.rootLayout = activityBarContainer;
        this.priceActivityLayout = activityLayout;
    }
    /**
     * Declared here so callers can set the variable through this type. Storing the value and any
     * rebind are left to the subclass.
     */
    public abstract void setPriceBarActivityView(@Nullable com.heytap.store.product.productdetail.widget.price.PriceBarActivityView PriceBarActivityView);
    @Nullable public com.heytap.store.product.productdetail.widget.price.PriceBarActivityView getPriceBarActivityView() { return priceBarActivityView; }


    @NonNull
    public static PfProductViewPriceActivityBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller places the root view.
     */
    @NonNull
    public static PfProductViewPriceActivityBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PfProductViewPriceActivityBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<PfProductViewPriceActivityBarBinding>inflateInternal(inflater, R.layout.pf_product_view_price_activity_bar, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static PfProductViewPriceActivityBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<PfProductViewPriceActivityBarBinding>inflateInternal(inflater, R.layout.pf_product_view_price_activity_bar, null, false, component);
    }
    public static PfProductViewPriceActivityBarBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated form that casts the base class's bind result for this layout id to this type.
     */
    @Deprecated
    public static PfProductViewPriceActivityBarBinding bind(@NonNull View view, @Nullable Object component) {
        return (PfProductViewPriceActivityBarBinding)bind(component, view, R.layout.pf_product_view_price_activity_bar);
    }
}
