/*
 * Declares the data binding for home_recommend_layout and exposes its RecyclerView and title
 * TextView as fields. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. The overloads without a component
 * argument pass DataBindingUtil's default component, and the concrete subclass supplies the two
 * views.
 */
package com.oppo.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.home.R;

public abstract class HomeRecommendLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final TextView recommendTitle;

  /**
   * _localFieldCount is the number of observable fields tracked for this layout; the subclass
   * passes 0.
   */
  protected HomeRecommendLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recommendList, TextView recommendTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recommendList = recommendList;
    this.recommendTitle = recommendTitle;
  }

  @NonNull
  public static HomeRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the inflated view comes back unattached, with no
    // layout params from a parent.
    return ViewDataBinding.<HomeRecommendLayoutBinding>inflateInternal(inflater, R.layout.home_recommend_layout, null, false, component);
  }

  @NonNull
  public static HomeRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Give a parent here to keep the root's layout params; attachToRoot true also adds the view to
    // that parent.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeRecommendLayoutBinding>inflateInternal(inflater, R.layout.home_recommend_layout, root, attachToRoot, component);
  }

  public static HomeRecommendLayoutBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeRecommendLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of home_recommend_layout, and the result is cast to this
    // type.
    return (HomeRecommendLayoutBinding)bind(component, view, R.layout.home_recommend_layout);
  }
}
