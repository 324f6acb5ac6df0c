/*
 * Declares the typed holder for the VIP dialog layout. It exposes two RecyclerViews and three
 * TextViews, plus a nullable ProductVipViewModel. Every inflate and bind factory reaches
 * ViewDataBinding with this layout id, using the default component unless one is given. The
 * concrete subclass fills the fields from its mapped views array and implements setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.viewmodel.ProductVipViewModel;

public abstract class PfProductProductDetailDialogVipBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bannerRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  /**
   * Set by the subclass; getViewModel returns the value last stored, or null.
   */
  @Bindable
  protected ProductVipViewModel viewModel;

  /**
   * The two RecyclerViews and the three TextViews share types, so the subclass must pass them in
   * exactly this order or the views are mismatched without a compile error.
   */
  protected PfProductProductDetailDialogVipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView bannerRecyclerView, RecyclerView recyclerView,
      TextView actionText, TextView hintText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerRecyclerView = bannerRecyclerView;
    this.recyclerView = recyclerView;
    this.actionText = actionText;
    this.hintText = hintText;
    this.titleText = titleText;
  }

  /**
   * The subclass only stores the value; no rebind follows.
   */
  public abstract void setViewModel(@Nullable ProductVipViewModel viewModel);

  @Nullable
  public ProductVipViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PfProductProductDetailDialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Shared end point of the inflate overloads that take a component.
    return ViewDataBinding.<PfProductProductDetailDialogVipBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_vip, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogVipBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_vip, null, false, component);
  }

  public static PfProductProductDetailDialogVipBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogVipBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind call returning this type for this layout id.
    return (PfProductProductDetailDialogVipBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_vip);
  }
}
