/*
 * Gives typed access to the four views of the product detail promotion section and the usual ways
 * to obtain a binding for that layout. The overloads without a component argument fetch
 * DataBindingUtil's default component and pass it to the deprecated overloads. Those overloads
 * inflate R.layout.pf_product_product_detail_view_layout_promo through
 * ViewDataBinding.inflateInternal. bind does the same for a view tree that already exists. A
 * concrete subclass supplies the view instances through the protected constructor.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.heytap.store.product.R;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

public abstract class PfProductProductDetailViewLayoutPromoBinding extends ViewDataBinding {
  @NonNull
  public final ExposureConstraintLayout exposureLayout;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * The view fields are final and assigned only here, so each reference stays fixed for the life
   * of the binding. _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected PfProductProductDetailViewLayoutPromoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExposureConstraintLayout exposureLayout, FlexboxLayout flexboxLayout,
      RecyclerView recyclerView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exposureLayout = exposureLayout;
    this.flexboxLayout = flexboxLayout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @NonNull
  public static PfProductProductDetailViewLayoutPromoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailViewLayoutPromoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailViewLayoutPromoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailViewLayoutPromoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_view_layout_promo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailViewLayoutPromoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached, and the layout
    // params written on it in XML are not applied.
    return ViewDataBinding.<PfProductProductDetailViewLayoutPromoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_view_layout_promo, null, false, component);
  }

  public static PfProductProductDetailViewLayoutPromoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailViewLayoutPromoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found for the view was built from this promotion layout.
    return (PfProductProductDetailViewLayoutPromoBinding)bind(component, view, R.layout.pf_product_product_detail_view_layout_promo);
  }
}
