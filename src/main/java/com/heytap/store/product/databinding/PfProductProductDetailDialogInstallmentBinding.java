/*
 * Gives the installment tab one typed reference, the RecyclerView that shows the installment
 * options. Callers obtain the binding through the static inflate or bind methods. Those without a
 * component add DataBindingUtil's default one and forward to the deprecated overloads, which pass
 * this layout id to ViewDataBinding. A subclass finds the list and passes it to the protected
 * constructor.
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
 * Base type for the installment tab of the preferential and installment dialog: one list.
 */
public abstract class PfProductProductDetailDialogInstallmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected PfProductProductDetailDialogInstallmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Final, so the list reference stays the same for the life of the binding; adapters are
        // set on it by callers.
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static PfProductProductDetailDialogInstallmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new view to root, and false only takes layout params from
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailDialogInstallmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PfProductProductDetailDialogInstallmentBinding>inflateInternal(inflater,
                R.layout.pf_product_product_detail_dialog_installment, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductProductDetailDialogInstallmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailDialogInstallmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attaching, so the returned root is free-standing and has no parent
        // layout params.
        return ViewDataBinding.<PfProductProductDetailDialogInstallmentBinding>inflateInternal(inflater,
                R.layout.pf_product_product_detail_dialog_installment, null, false, component);
    }

    public static PfProductProductDetailDialogInstallmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductDetailDialogInstallmentBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind chooses the binding class by layout id. The cast fails if view was
        // inflated from a different layout.
        return (PfProductProductDetailDialogInstallmentBinding) ViewDataBinding.bind(component, view,
                R.layout.pf_product_product_detail_dialog_installment);
    }
}
