/*
 * Declares the typed binding for the product-detail VIP row, exposing its icon, name, get-action
 * and divider views as final fields plus a bindable ProductVipViewHolder variable. Each static
 * inflate or bind overload either fills in DataBindingUtil's default component or passes the
 * caller's component straight to ViewDataBinding. ViewDataBinding then builds the concrete binding
 * for R.layout.pf_product_product_detail_item_product_vip, and the result is cast to this type.
 * Storing the holder is left to subclasses through the abstract setter.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ProductVipViewHolder;

public abstract class PfProductProductDetailItemProductVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView vipName;

  @NonNull
  public final TextView vipGet;

  @NonNull
  public final View vipLine;

  @Bindable
  protected ProductVipViewHolder vipViewHolder;

  /**
   * The views are looked up by the caller and only stored here; the binding component, root and
   * local field count go to ViewDataBinding unchanged.
   */
  protected PfProductProductDetailItemProductVipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView vipIcon, TextView vipName, TextView vipGet, View vipLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vipIcon = vipIcon;
    this.vipName = vipName;
    this.vipGet = vipGet;
    this.vipLine = vipLine;
  }

  public abstract void setVipViewHolder(@Nullable ProductVipViewHolder vipViewHolder);

  @Nullable
  public ProductVipViewHolder getVipViewHolder() {
    // Returns the field as it stands, which is null until something assigns a holder.
    return vipViewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemProductVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's root gets no layout params from a container; inside a
    // list, use the overload that takes root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemProductVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PfProductProductDetailItemProductVipBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.pf_product_product_detail_item_product_vip, null, false, component);
  }

  @NonNull
  public static PfProductProductDetailItemProductVipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemProductVipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, and the returned binding still
    // wraps the layout's own root view.
    return (PfProductProductDetailItemProductVipBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.pf_product_product_detail_item_product_vip, root, attachToRoot, component);
  }

  public static PfProductProductDetailItemProductVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemProductVipBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of the VIP row layout, because that layout id is what
    // ViewDataBinding.bind uses to choose the binding it returns.
    return (PfProductProductDetailItemProductVipBinding) ViewDataBinding.bind(component, view, R.layout.pf_product_product_detail_item_product_vip);
  }
}
