/*
 * Declares the typed handle for the reviewed-comments screen, exposing its single RecyclerView.
 * The static inflate and bind overloads all reach ViewDataBinding with the
 * pf_comment_reviewed_fragment_layout resource, and the shorter ones supply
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
 * Binding for pf_comment_reviewed_fragment_layout: the list of the user's reviewed comments.
 */
public abstract class PfCommentReviewedFragmentLayoutBinding extends ViewDataBinding {
  /**
   * The only child view exposed; the adapter and layout manager are left to the code that holds
   * the binding, since this class sets neither.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView reviewedRv;

  /**
   * The subclass passes the list it found in the inflated layout; the field is final, so it stays
   * the same view for the life of this binding.
   */
  protected PfCommentReviewedFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView reviewedRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reviewedRv = reviewedRv;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root before the binding is returned.
   */
  @NonNull
  public static PfCommentReviewedFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static PfCommentReviewedFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCommentReviewedFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here or in the parentless form below, and the layout resource is
    // fixed.
    return ViewDataBinding.<PfCommentReviewedFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_reviewed_fragment_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentReviewedFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfCommentReviewedFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_reviewed_fragment_layout, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout instead of inflating a new one.
   */
  public static PfCommentReviewedFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentReviewedFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfCommentReviewedFragmentLayoutBinding)bind(component, view, R.layout.pf_comment_reviewed_fragment_layout);
  }
}
