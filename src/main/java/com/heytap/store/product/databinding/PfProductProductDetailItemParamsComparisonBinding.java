/*
 * Base type for the parameter comparison row. It exposes two ImageViews and stores a
 * ParamsComparisonViewHolder that callers set and read back. The static inflate and bind methods
 * create a binding for the pf_product_product_detail_item_params_comparison layout, or attach one
 * to an already inflated view, and cast the result to this type. The subclass supplies the views
 * and the body of setViewHolder.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ParamsComparisonViewHolder;

public abstract class PfProductProductDetailItemParamsComparisonBinding extends ViewDataBinding {

    @NonNull
    public final ImageView comparisonIcon;
    @NonNull
    public final ImageView forwardIcon;
    /**
     * This holds whatever the last setViewHolder call stored; getViewHolder returns it, and it is
     * null before any call.
     */
    @Bindable
    protected ParamsComparisonViewHolder mViewHolder;

    protected PfProductProductDetailItemParamsComparisonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView comparisonIcon, ImageView forwardIcon) {
        // _localFieldCount is passed straight to the superclass, and the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.comparisonIcon = comparisonIcon;
        this.forwardIcon = forwardIcon;
    }
    public abstract void setViewHolder(@Nullable ParamsComparisonViewHolder fViewHolder);

    @Nullable
    public ParamsComparisonViewHolder getViewHolder() {
        return mViewHolder;
    }

    @NonNull
    public static PfProductProductDetailItemParamsComparisonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This uses the default component from DataBindingUtil; the deprecated overload takes an
        // explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemParamsComparisonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout is inflated under root and attached only if attachToRoot is true; the
        // returned binding is cast to this type.
        return (PfProductProductDetailItemParamsComparisonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_params_comparison, root, attachToRoot, component);
    }
    @NonNull
    public static PfProductProductDetailItemParamsComparisonBinding inflate(@NonNull LayoutInflater inflater) {
        // This uses a null parent and no attach, so the caller adds the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemParamsComparisonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PfProductProductDetailItemParamsComparisonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_params_comparison, null, false, component);
    }
    public static PfProductProductDetailItemParamsComparisonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemParamsComparisonBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // This binds an existing view of this layout instead of inflating a new one.
        return (PfProductProductDetailItemParamsComparisonBinding)bind(bindingComponent, view, com.heytap.store.product.R.layout.pf_product_product_detail_item_params_comparison);
    }
}
