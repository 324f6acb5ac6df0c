/*
 * Typed view holder for the pf_product_multi_recommend_layout layout, exposing a FrameLayout as
 * rootLayout and a COUITabLayout as tabLayout. Its inflate and bind overloads all reach
 * ViewDataBinding.inflateInternal or bind with this layout id. They supply the default binding
 * component when none is passed.
 */
package com.heytap.store.product_support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.heytap.store.product_support.R;

public abstract class PfProductMultiRecommendLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final COUITabLayout tabLayout;

  /**
   * rootLayout comes before tabLayout, and subclasses must pass them in that order.
   */
  protected PfProductMultiRecommendLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout rootLayout, COUITabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static PfProductMultiRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductMultiRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductMultiRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, if attachToRoot is true, becomes the parent of the
    // inflated view.
    return ViewDataBinding.<PfProductMultiRecommendLayoutBinding>inflateInternal(inflater, R.layout.pf_product_multi_recommend_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductMultiRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the result.
    return ViewDataBinding.<PfProductMultiRecommendLayoutBinding>inflateInternal(inflater, R.layout.pf_product_multi_recommend_layout, null, false, component);
  }

  public static PfProductMultiRecommendLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductMultiRecommendLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found or created for view under this layout id.
    return (PfProductMultiRecommendLayoutBinding)bind(component, view, R.layout.pf_product_multi_recommend_layout);
  }
}
