/*
 * Declares the laser item layout's binding as an abstract type with two public views, a
 * SkuItemView and a TextView, and a bindable LaserViewHolder. A concrete subclass must implement
 * setViewHolder. Every inflate and bind factory resolves to
 * R.layout.pf_product_product_detail_item_laser, and the overloads without a component fill it in
 * from DataBindingUtil.getDefaultComponent().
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
import com.heytap.store.product.productdetail.adapter.holder.LaserViewHolder;
import com.heytap.store.product.productdetail.widget.newsku.SkuItemView;

public abstract class PfProductProductDetailItemLaserBinding extends ViewDataBinding {
    @NonNull
    public final SkuItemView skuItemView;
    @NonNull
    public final TextView titleView;

    /**
     * getViewHolder reads this field, and the subclass's setViewHolder writes it.
     */
    @Bindable
    protected LaserViewHolder viewHolder;

    /**
     * Implementations decide whether storing a holder also schedules a rebind.
     */
    public abstract void setViewHolder(@Nullable LaserViewHolder viewHolder);

    @Nullable
    public LaserViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * The subclass passes the views it found while mapping the layout. _localFieldCount is the
     * number of observable slots the base class reserves.
     */
    protected PfProductProductDetailItemLaserBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                     SkuItemView skuItemView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.skuItemView = skuItemView;
        this.titleView = titleView;
    }
    @NonNull
    public static PfProductProductDetailItemLaserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated layout is added to root, and root may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemLaserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which XML is inflated, and the result is typed as this abstract
        // class.
        return ViewDataBinding.<PfProductProductDetailItemLaserBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_laser, root, attachToRoot, component);
    }
    @NonNull
    public static PfProductProductDetailItemLaserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemLaserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attachment, so the caller must add the root view
        // itself.
        return ViewDataBinding.<PfProductProductDetailItemLaserBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_laser, null, false, component);
    }
    public static PfProductProductDetailItemLaserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemLaserBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding found for this view was created from the laser layout.
        return (PfProductProductDetailItemLaserBinding)bind(component, view, R.layout.pf_product_product_detail_item_laser);
    }
}
