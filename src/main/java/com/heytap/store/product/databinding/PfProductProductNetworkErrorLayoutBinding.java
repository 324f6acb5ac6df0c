/*
 * Gives code typed access to the back and reload views of
 * R.layout.pf_product_product_network_error_layout and builds bindings for it. The inflate
 * overloads create the views through ViewDataBinding's inflateInternal, and the bind overloads
 * attach to a root already inflated from this layout. Either way the library returns the concrete
 * subclass, which finds back_button and reload_button and passes them to the constructor here.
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
 * Base type for the product detail network error page: a back button and a reload button.
 */
public abstract class PfProductProductNetworkErrorLayoutBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so only View methods such as setOnClickListener are available without a
     * cast.
     */
    @NonNull
    public final android.view.View backButton;
    /**
     * Filled from binding slot 2, the view with id reload_button.
     */
    @NonNull
    public final android.view.View reloadButton;

    /**
     * The back view comes first in the parameters, matching slot 1 in the subclass.
     */
    protected PfProductProductNetworkErrorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.view.View backButton,
            android.view.View reloadButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.reloadButton = reloadButton;
    }

    @NonNull
    public static PfProductProductNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PfProductProductNetworkErrorLayoutBinding>inflateInternal(inflater,
                R.layout.pf_product_product_network_error_layout, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductProductNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root is detached.
        return ViewDataBinding.<PfProductProductNetworkErrorLayoutBinding>inflateInternal(inflater,
                R.layout.pf_product_product_network_error_layout, null, false, component);
    }

    public static PfProductProductNetworkErrorLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductNetworkErrorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of this layout.
        return (PfProductProductNetworkErrorLayoutBinding) ViewDataBinding.bind(component, view,
                R.layout.pf_product_product_network_error_layout);
    }
}
