/*
 * Gives typed access to the views of a promotion tag row, namely a content container and text
 * views for a suit name, a price and a tag, and the usual ways to obtain a binding for that
 * layout. The overloads without a component argument pass DataBindingUtil's default component on
 * to the deprecated overloads. Those overloads call ViewDataBinding.inflateInternal with
 * R.layout.pf_product_product_detail_view_promo_tag. bind returns the binding for a view tree
 * inflated from that layout.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public abstract class PfProductProductDetailViewPromoTagBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView suitsNameView;

  @NonNull
  public final TextView tagView;

  /**
   * The four views are stored once as final fields. The root itself gets no field here.
   */
  protected PfProductProductDetailViewPromoTagBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLayout, TextView priceView,
      TextView suitsNameView, TextView tagView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.priceView = priceView;
    this.suitsNameView = suitsNameView;
    this.tagView = tagView;
  }

  @NonNull
  public static PfProductProductDetailViewPromoTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailViewPromoTagBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailViewPromoTagBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or only takes its layout
    // params from it.
    return ViewDataBinding.<PfProductProductDetailViewPromoTagBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_view_promo_tag, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailViewPromoTagBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent with attachToRoot false returns a detached tree, and the root's XML
    // layout params are dropped.
    return ViewDataBinding.<PfProductProductDetailViewPromoTagBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_view_promo_tag, null, false, component);
  }

  public static PfProductProductDetailViewPromoTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailViewPromoTagBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailViewPromoTagBinding)bind(component, view, R.layout.pf_product_product_detail_view_promo_tag);
  }
}
