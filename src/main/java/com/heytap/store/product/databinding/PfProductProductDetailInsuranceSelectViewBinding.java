/*
 * Gives typed access to the RecyclerView and hint TextView of the
 * pf_product_product_detail_insurance_select_view layout, plus static factories to inflate it or
 * bind an existing root. Overloads without a component look up DataBindingUtil's default component
 * and forward. The deprecated overloads that take a component are where inflateInternal or
 * ViewDataBinding.bind actually runs with this layout id. The concrete subclass locates both views
 * and passes them through the protected constructor.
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
 * Base type for the insurance select view: the list of insurance services and the terms hint below it.
 */
public abstract class PfProductProductDetailInsuranceSelectViewBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvHint;

    /**
     * _localFieldCount sizes the library's table of watched observables; the Impl passes 0 because
     * nothing is observed.
     */
    protected PfProductProductDetailInsuranceSelectViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.recyclerview.widget.RecyclerView recyclerView,
            android.widget.TextView tvHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tvHint = tvHint;
    }

    @NonNull
    public static PfProductProductDetailInsuranceSelectViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent and attachToRoot false, the root keeps its layout_* attributes but is not
        // added. With attachToRoot true it is added, and the binding still wraps the inflated
        // layout rather than the parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailInsuranceSelectViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PfProductProductDetailInsuranceSelectViewBinding>inflateInternal(inflater,
                R.layout.pf_product_product_detail_insurance_select_view, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductProductDetailInsuranceSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailInsuranceSelectViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PfProductProductDetailInsuranceSelectViewBinding>inflateInternal(inflater,
                R.layout.pf_product_product_detail_insurance_select_view, null, false, component);
    }

    public static PfProductProductDetailInsuranceSelectViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductDetailInsuranceSelectViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library resolving this layout id to a subclass of this type.
        return (PfProductProductDetailInsuranceSelectViewBinding) ViewDataBinding.bind(component, view,
                R.layout.pf_product_product_detail_insurance_select_view);
    }
}
