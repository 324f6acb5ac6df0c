/*
 * Declares the binding for the pf_product_price_bar layout. It holds four view references filled
 * in by the constructor and a bindable mPriceBarView that subclasses set through setPriceBarView.
 * Its static helpers either inflate the layout or attach to a view that is already inflated. Each
 * helper ends in the library's inflateInternal or bind with R.layout.pf_product_price_bar, and the
 * variants without a component use DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.widget.PriceBarActivityView;
import com.heytap.store.product.productdetail.widget.PriceBarView;

public abstract class PfProductPriceBarBinding extends ViewDataBinding {
    @NonNull
    public final PriceBarActivityView activityView;
    @NonNull
    public final TextView leftPriceText;
    @NonNull
    public final TextView leftPriceSymbol;
    @NonNull
    public final TextView rightPriceText;

    @Bindable
    protected PriceBarView mPriceBarView;

    /**
     * _localFieldCount is the number of LiveData slots the subclass observes; the view arguments
     * are stored as given.
     */
    protected PfProductPriceBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PriceBarActivityView activityView
        , TextView leftPriceText
        , TextView leftPriceSymbol
        , TextView rightPriceText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityView = activityView;
        this.leftPriceText = leftPriceText;
        this.leftPriceSymbol = leftPriceSymbol;
        this.rightPriceText = rightPriceText;
    }
    public abstract void setPriceBarView(@Nullable PriceBarView priceBarView);

    @Nullable
    public PriceBarView getPriceBarView() {
        return mPriceBarView;
    }

    @NonNull
    public static PfProductPriceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PfProductPriceBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductPriceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PfProductPriceBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_price_bar, null, false, component);
    }
    @Deprecated
    @NonNull
    public static PfProductPriceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PfProductPriceBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_price_bar, root, attachToRoot, component);
    }
    /**
     * Wraps a root view that already shows this layout instead of inflating a new one.
     */
    public static PfProductPriceBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductPriceBarBinding bind(@NonNull View view, @Nullable Object component) {
        return (PfProductPriceBarBinding)bind(component, view, R.layout.pf_product_price_bar);
    }
}
