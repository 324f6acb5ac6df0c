/*
 * Base binding for R.layout.pf_product_product_main_activity, a layout with no views marked for
 * binding, so the class holds no view fields. It serves only to inflate the layout or to attach to
 * an already inflated root. The overloads without a component argument pass DataBindingUtil's
 * default component to the deprecated ones, which call ViewDataBinding with the layout id and get
 * back the concrete subclass.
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
 * Base type for the product detail activity: the root that holds the detail fragment.
 */
public abstract class PfProductProductMainActivityBinding extends ViewDataBinding {

    /**
     * Only the component, the root and the observed-field count reach the base class, since there
     * are no views to store.
     */
    protected PfProductProductMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static PfProductProductMainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductMainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the new root is added to root; either way the binding is
        // returned.
        return ViewDataBinding.<PfProductProductMainActivityBinding>inflateInternal(inflater,
                R.layout.pf_product_product_main_activity, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductProductMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductMainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PfProductProductMainActivityBinding>inflateInternal(inflater,
                R.layout.pf_product_product_main_activity, null, false, component);
    }

    public static PfProductProductMainActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when the view was inflated from this layout.
        return (PfProductProductMainActivityBinding) ViewDataBinding.bind(component, view,
                R.layout.pf_product_product_main_activity);
    }
}
