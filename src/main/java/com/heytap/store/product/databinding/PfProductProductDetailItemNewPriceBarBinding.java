/*
 * Declares an abstract binding for the new price bar layout. Its only view is a
 * PriceBarActivityView, exposed as priceBar, and it has no bindable variable. The static inflate
 * and bind factories all resolve to R.layout.pf_product_product_detail_item_new_price_bar. The
 * overloads without a component use DataBindingUtil.getDefaultComponent().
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
import com.heytap.store.product.productdetail.widget.price.PriceBarActivityView;

public abstract class PfProductProductDetailItemNewPriceBarBinding extends ViewDataBinding {
    @NonNull
    public final PriceBarActivityView priceBar;

    /**
     * The subclass passes the price bar view it cast from its mapped array, along with the number
     * of observable slots the base class reserves.
     */
    protected PfProductProductDetailItemNewPriceBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            PriceBarActivityView priceBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.priceBar = priceBar;
    }
    @NonNull
    public static PfProductProductDetailItemNewPriceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component. Whether the view is
        // added to root depends only on attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemNewPriceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which XML is inflated, and the result is typed as this abstract
        // class.
        return ViewDataBinding.<PfProductProductDetailItemNewPriceBarBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_new_price_bar, root, attachToRoot, component);
    }
    @NonNull
    public static PfProductProductDetailItemNewPriceBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemNewPriceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attachment, so the caller adds the root view itself.
        return ViewDataBinding.<PfProductProductDetailItemNewPriceBarBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_new_price_bar, null, false, component);
    }
    public static PfProductProductDetailItemNewPriceBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemNewPriceBarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding found for this view was created from the new price bar
        // layout.
        return (PfProductProductDetailItemNewPriceBarBinding)bind(component, view, R.layout.pf_product_product_detail_item_new_price_bar);
    }
}
