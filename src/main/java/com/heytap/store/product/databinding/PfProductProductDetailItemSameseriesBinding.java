/*
 * Declares the typed reference to the chip's text view and the static ways to obtain a binding for
 * the same-series layout, by inflating it or by binding an already inflated root. Overloads
 * without a component fill in DataBindingUtil's default one and call the deprecated forms. Those
 * forms pass the layout id to ViewDataBinding.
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
 * Base type for one same-series chip of the product detail list: a single text.
 */
public abstract class PfProductProductDetailItemSameseriesBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tv;

    /**
     * Called by the concrete subclass with the text view it cast from slot 1.
     */
    protected PfProductProductDetailItemSameseriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView tv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tv = tv;
    }

    @NonNull
    public static PfProductProductDetailItemSameseriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailItemSameseriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument on inflateInternal types the result; a binding of another
        // class for this id would fail at runtime, not at compile time.
        return ViewDataBinding.<PfProductProductDetailItemSameseriesBinding>inflateInternal(inflater,
                R.layout.pf_product_product_detail_item_sameseries, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductProductDetailItemSameseriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailItemSameseriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root gets no layout params from a parent until it is
        // added somewhere.
        return ViewDataBinding.<PfProductProductDetailItemSameseriesBinding>inflateInternal(inflater,
                R.layout.pf_product_product_detail_item_sameseries, null, false, component);
    }

    public static PfProductProductDetailItemSameseriesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductDetailItemSameseriesBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a pf_product_product_detail_item_sameseries layout; otherwise
        // the lookup by layout id fails.
        return (PfProductProductDetailItemSameseriesBinding) ViewDataBinding.bind(component, view,
                R.layout.pf_product_product_detail_item_sameseries);
    }
}
