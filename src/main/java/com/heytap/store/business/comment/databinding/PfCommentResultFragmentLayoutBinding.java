/*
 * Declares the typed handle for the comment result fragment's layout, exposing its single list as
 * a ParentRecyclerView. The static inflate and bind overloads all reach ViewDataBinding with the
 * pf_comment_result_fragment_layout resource, and the shorter ones supply
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.R;

/**
 * Binding for pf_comment_result_fragment_layout: the result page's nested list (tip row, coupons, recommendations).
 */
public abstract class PfCommentResultFragmentLayoutBinding extends ViewDataBinding {
  /**
   * Typed as ParentRecyclerView rather than RecyclerView, so callers can use that subclass's
   * methods without a cast.
   */
  @NonNull
  public final com.heytap.store.base.widget.recyclerview.ParentRecyclerView recyclerView;

  /**
   * The subclass passes the list it found in the inflated layout; the field is final, so it stays
   * the same view for the life of this binding.
   */
  protected PfCommentResultFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, com.heytap.store.base.widget.recyclerview.ParentRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root before the binding is returned.
   */
  @NonNull
  public static PfCommentResultFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static PfCommentResultFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCommentResultFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here or in the parentless form below, and the layout resource is
    // fixed.
    return ViewDataBinding.<PfCommentResultFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_result_fragment_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentResultFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfCommentResultFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_result_fragment_layout, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout instead of inflating a new one.
   */
  public static PfCommentResultFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentResultFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfCommentResultFragmentLayoutBinding)bind(component, view, R.layout.pf_comment_result_fragment_layout);
  }
}
