/*
 * Gives typed access to the recycler view, title text and container of the
 * pf_product_recommend_single_flow_layout layout, and offers static factories that inflate the
 * layout or wrap an already inflated view. Every factory passes the same layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, which build the concrete subclass that
 * fills the three fields. The inflate and bind overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variants.
 */
package com.heytap.store.product_support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.recyclerview.ChildRecyclerView;
import com.heytap.store.product_support.R;

public abstract class PfProductRecommendSingleFlowLayoutBinding extends ViewDataBinding {
  /**
   * Taken from bindings[1]; it carries no id in the lookup table, so it is reached through its
   * binding tag.
   */
  @NonNull
  public final ChildRecyclerView recyclerView;

  /**
   * The view under R.id.pf_product_recommend_single_flow_title, taken from bindings[2].
   */
  @NonNull
  public final TextView titleView;

  /**
   * Slot 0 of the bindings array, which the subclass also treats as the first top-level view.
   */
  @NonNull
  public final FrameLayout flowContainer;

  /**
   * _localFieldCount is 0 from the subclass, so no observable fields are tracked for this layout.
   */
  protected PfProductRecommendSingleFlowLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ChildRecyclerView recyclerView, TextView titleView,
      FrameLayout flowContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.flowContainer = flowContainer;
  }

  @NonNull
  public static PfProductRecommendSingleFlowLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductRecommendSingleFlowLayoutBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the caller is responsible for adding the returned
    // root view to a container.
    return ViewDataBinding.<PfProductRecommendSingleFlowLayoutBinding>inflateInternal(inflater, R.layout.pf_product_recommend_single_flow_layout, null, false, bindingComponent);
  }

  @NonNull
  public static PfProductRecommendSingleFlowLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithParent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductRecommendSingleFlowLayoutBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // If attachToRoot is true the layout's views are added to root, yet the binding still exposes
    // only this layout's own views.
    return ViewDataBinding.<PfProductRecommendSingleFlowLayoutBinding>inflateInternal(inflater, R.layout.pf_product_recommend_single_flow_layout, root, attachToRoot, bindingComponent);
  }

  public static PfProductRecommendSingleFlowLayoutBinding bind(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductRecommendSingleFlowLayoutBinding bindViewWithComponent(
      @NonNull View view, @Nullable Object bindingComponent) {
    // Works only for a view inflated from pf_product_recommend_single_flow_layout, because bind
    // selects the binding class from that layout id.
    return (PfProductRecommendSingleFlowLayoutBinding)bind(bindingComponent, view, R.layout.pf_product_recommend_single_flow_layout);
  }
}
