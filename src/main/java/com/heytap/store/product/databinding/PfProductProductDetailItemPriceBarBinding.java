/*
 * Base type for the price bar row. It holds the root FrameLayout and a PriceBarViewHolder stored
 * by a subclass's setViewHolder. The root is kept in two fields, rootLayout and mboundView0, which
 * both point at the instance passed to the constructor. The static inflate and bind methods create
 * or attach a binding for the pf_product_product_detail_item_price_bar layout and cast it to this
 * type.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.PriceBarViewHolder;

public abstract class PfProductProductDetailItemPriceBarBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootLayout;
    /**
     * This is named viewHolder rather than mViewHolder; getViewHolder returns it, and it is null
     * until a subclass setter stores one.
     */
    @Bindable
    protected PriceBarViewHolder viewHolder;

    /**
     * The root under the name the generated subclass uses.
     */
    @NonNull
    protected final FrameLayout mboundView0;

    protected PfProductProductDetailItemPriceBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        // Both final fields refer to the same FrameLayout, so a tag or listener set through either
        // one affects that single view.
        this.mboundView0 = rootLayout;
    }
    public abstract void setViewHolder(@Nullable PriceBarViewHolder fViewHolder);

    @Nullable
    public PriceBarViewHolder getViewHolder() {
        return viewHolder;
    }

    @NonNull
    public static PfProductProductDetailItemPriceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemPriceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout is inflated under root and attached only when attachToRoot is true, and the
        // result is cast to this type.
        return (PfProductProductDetailItemPriceBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_price_bar, root, attachToRoot, component);
    }
    @NonNull
    public static PfProductProductDetailItemPriceBarBinding inflate(@NonNull LayoutInflater inflater) {
        // This uses a null parent and no attach, so the caller adds the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemPriceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PfProductProductDetailItemPriceBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_price_bar, null, false, component);
    }
    public static PfProductProductDetailItemPriceBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemPriceBarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // This binds an already inflated view of this layout instead of inflating a new one.
        return (PfProductProductDetailItemPriceBarBinding)bind(bindingComponent, view, com.heytap.store.product.R.layout.pf_product_product_detail_item_price_bar);
    }
}
