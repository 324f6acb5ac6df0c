/*
 * Gives typed handles to the views of the one-and-a-half card floor layout, and static ways to get
 * one: inflate a fresh view tree or bind a view already inflated. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's id, and each bind in ViewDataBinding.bind,
 * using the default data binding component when none is given. The protected constructor stores
 * the views, and the final fields keep them for the life of the binding.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.home.R;

/**
 * Typed access to pf_home_store_one_half_layout: the included product header, the card list, the
 * outer background picture and the two title lines of the one-and-a-half card floor.
 */
public abstract class PfHomeStoreOneHalfLayoutBinding extends ViewDataBinding {
  /**
   * Nested binding of the included pf_home_product_header_layout; its views are reached through
   * it.
   */
  @NonNull
  public final PfHomeProductHeaderLayoutBinding productHeader;

  /**
   * The RecyclerView of the floor's cards; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView itemOuterBg;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView secondTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the view arguments must already be the
   * matching views of the inflated tree.
   */
  protected PfHomeStoreOneHalfLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PfHomeProductHeaderLayoutBinding productHeader, RecyclerView list,
      ImageView itemOuterBg, TextView title, TextView secondTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productHeader = productHeader;
    this.list = list;
    this.itemOuterBg = itemOuterBg;
    this.title = title;
    this.secondTitle = secondTitle;
  }

  /**
   * root supplies the layout parameters and, when attachToRoot is true, also receives the inflated
   * tree.
   */
  @NonNull
  public static PfHomeStoreOneHalfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfHomeStoreOneHalfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload below, which
    // passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeStoreOneHalfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null component replaces the default component for this binding.
    return ViewDataBinding.<PfHomeStoreOneHalfLayoutBinding>inflateInternal(inflater, R.layout.pf_home_store_one_half_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfHomeStoreOneHalfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfHomeStoreOneHalfLayoutBinding>inflateInternal(inflater, R.layout.pf_home_store_one_half_layout, null, false, component);
  }

  /**
   * For a view already inflated from pf_home_store_one_half_layout.
   */
  public static PfHomeStoreOneHalfLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHomeStoreOneHalfLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type for the layout id, so the result is cast to this
    // class.
    return (PfHomeStoreOneHalfLayoutBinding)bind(component, view, R.layout.pf_home_store_one_half_layout);
  }
}
