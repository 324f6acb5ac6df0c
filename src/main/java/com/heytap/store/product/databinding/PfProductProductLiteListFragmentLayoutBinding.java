/*
 * Gives code typed access to the refresh wrapper and the RecyclerView of
 * R.layout.pf_product_product_lite_list_fragment_layout and builds bindings for it. The static
 * overloads differ only in whether the caller supplies a binding component and a parent. Every
 * path calls ViewDataBinding's inflateInternal or bind with the layout id, and the concrete
 * subclass it yields passes the two views into the constructor here.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract binding for R.layout.pf_product_product_lite_list_fragment_layout (the paged list of the product lite screen). Instances come only from the static inflate and
 * bind methods below.
 */
public abstract class PfProductProductLiteListFragmentLayoutBinding extends ViewDataBinding {

  /**
   * Taken from binding slot 1, the view with id product_lite_refresh.
   */
  @NonNull
  public final SmartRefreshLayout productLiteRefresh;

  /**
   * Taken from binding slot 2, the view with id product_lite_rv.
   */
  @NonNull
  public final RecyclerView productLiteRv;

  /**
   * The views arrive in parameter order, refresh wrapper first, and this order must stay in step
   * with the subclass's super call.
   */
  protected PfProductProductLiteListFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout productLiteRefresh,
      RecyclerView productLiteRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productLiteRefresh = productLiteRefresh;
    this.productLiteRv = productLiteRv;
  }

  @Deprecated
  @NonNull
  public static PfProductProductLiteListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot false gives the root layout params from that parent
    // without adding it, which is the form a fragment's onCreateView expects.
    return ViewDataBinding.<PfProductProductLiteListFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_lite_list_fragment_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductLiteListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductLiteListFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_lite_list_fragment_layout, null, false, component);
  }

  @NonNull
  public static PfProductProductLiteListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass the default binding component into the deprecated ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductLiteListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that the caller must add to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PfProductProductLiteListFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductLiteListFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pf_product_product_lite_list_fragment_layout.
    return (PfProductProductLiteListFragmentLayoutBinding)bind(component, view, R.layout.pf_product_product_lite_list_fragment_layout);
  }
}
