/*
 * Exposes the empty-list product-detail layout's views: an app bar background, a back button, a
 * coordinator list area with a tips header, a state view, a title between two lines over a
 * baseline, a list view and a stub. No bindable variables exist. The stub is wrapped in a
 * ViewStubProxy, so its layout is inflated only when asked for. The inflate and bind overloads
 * forward to the library's calls with this layout's id and the default component when none is
 * supplied.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.internal.BaselineLayout;
import com.heytap.store.base.widget.state.view.OStoreStateView;
import com.heytap.store.product.R;
import com.heytap.store.product_support.widget.RecommendSingleFlowView;

public abstract class PfProductProductDetailEmptyListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BaselineLayout baseLine;

  @NonNull
  public final View appBarBg;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final CoordinatorLayout listLayout;

  /**
   * getBinding stays null until the stub is inflated; afterwards, the proxy reports the inflated
   * root instead of the stub.
   */
  @NonNull
  public final ViewStubProxy noListStub;

  @NonNull
  public final View productLeftLine;

  @NonNull
  public final View productRightLine;

  @NonNull
  public final TextView recommendTitle;

  @NonNull
  public final RecommendSingleFlowView recommendList;

  @NonNull
  public final OStoreStateView stateView;

  @NonNull
  public final ConstraintLayout tipsHeader;

  /**
   * Views arrive in the order the subclass reads them from its bindings array, with noListStub
   * already wrapped.
   */
  protected PfProductProductDetailEmptyListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaselineLayout baseLine, View appBarBg, TextView backButton,
      CoordinatorLayout listLayout, ViewStubProxy noListStub, View productLeftLine,
      View productRightLine, TextView recommendTitle, RecommendSingleFlowView recommendList,
      OStoreStateView stateView, ConstraintLayout tipsHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseLine = baseLine;
    this.appBarBg = appBarBg;
    this.backButton = backButton;
    this.listLayout = listLayout;
    this.noListStub = noListStub;
    this.productLeftLine = productLeftLine;
    this.productRightLine = productRightLine;
    this.recommendTitle = recommendTitle;
    this.recommendList = recommendList;
    this.stateView = stateView;
    this.tipsHeader = tipsHeader;
  }

  @NonNull
  public static PfProductProductDetailEmptyListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailEmptyListFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailEmptyListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates this layout; the optional component supplies adapters for any bindings in it.
    return ViewDataBinding.<PfProductProductDetailEmptyListFragmentBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_empty_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailEmptyListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not applied and the caller attaches
    // the view.
    return ViewDataBinding.<PfProductProductDetailEmptyListFragmentBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_empty_list_fragment, null, false, component);
  }

  public static PfProductProductDetailEmptyListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailEmptyListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this empty-list layout.
    return (PfProductProductDetailEmptyListFragmentBinding)bind(component, view, R.layout.pf_product_product_detail_empty_list_fragment);
  }
}
