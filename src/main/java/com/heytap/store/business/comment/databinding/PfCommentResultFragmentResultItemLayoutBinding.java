/*
 * Declares the typed handle for the result page's tip row, exposing its two button TextViews so
 * the holder of the binding can attach click handling. The static inflate and bind overloads all
 * reach ViewDataBinding with the pf_comment_result_fragment_result_item_layout resource, and the
 * shorter ones supply DataBindingUtil.getDefaultComponent() as the component.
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
 * Binding for pf_comment_result_fragment_result_item_layout, the result page's tip row with its two buttons: back to the store home, and back to the comment list.
 */
public abstract class PfCommentResultFragmentResultItemLayoutBinding extends ViewDataBinding {
  /**
   * A plain TextView used as a button; this binding sets no listener on it, so any click handling
   * is attached by the code that holds the binding.
   */
  @NonNull
  public final android.widget.TextView backToHomeButton;

  @NonNull
  public final android.widget.TextView backToCommentListButton;

  /**
   * The two TextViews share a type, so swapping the arguments still compiles but swaps what each
   * field points to.
   */
  protected PfCommentResultFragmentResultItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView backToHomeButton, android.widget.TextView backToCommentListButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToHomeButton = backToHomeButton;
    this.backToCommentListButton = backToCommentListButton;
  }

  /**
   * When attachToRoot is true the row is added to root before the binding is returned.
   */
  @NonNull
  public static PfCommentResultFragmentResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the row is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static PfCommentResultFragmentResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCommentResultFragmentResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here or in the parentless form below, and the layout resource is
    // fixed.
    return ViewDataBinding.<PfCommentResultFragmentResultItemLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_result_fragment_result_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentResultFragmentResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfCommentResultFragmentResultItemLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_result_fragment_result_item_layout, null, false, component);
  }

  /**
   * Binds a row view that was already inflated from this layout.
   */
  public static PfCommentResultFragmentResultItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentResultFragmentResultItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfCommentResultFragmentResultItemLayoutBinding)bind(component, view, R.layout.pf_comment_result_fragment_result_item_layout);
  }
}
