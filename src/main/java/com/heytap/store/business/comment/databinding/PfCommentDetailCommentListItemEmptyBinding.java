/*
 * Declares the typed handle for the comment detail list's empty row, which exposes no child views
 * and no variables. Its static inflate and bind methods all resolve to
 * ViewDataBinding.inflateInternal or bind with the pf_comment_detail_comment_list_item_empty
 * resource, and the shorter overloads supply DataBindingUtil.getDefaultComponent() as the
 * component.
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
 * Binding for pf_comment_detail_comment_list_item_empty, the comment detail list's empty row. It holds no views but its root.
 */
public abstract class PfCommentDetailCommentListItemEmptyBinding extends ViewDataBinding {
  /**
   * Passes the local field count straight through; since no views are declared, the base class's
   * root is the only handle on the row.
   */
  protected PfCommentDetailCommentListItemEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * When attachToRoot is true the row is added to root; either way the binding is returned, and
   * its root holds the view.
   */
  @NonNull
  public static PfCommentDetailCommentListItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfCommentDetailCommentListItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Each inflate overload ends here or in the parentless form below, and the layout resource is
   * fixed, so callers cannot swap in another layout.
   */
  @Deprecated
  @NonNull
  public static PfCommentDetailCommentListItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfCommentDetailCommentListItemEmptyBinding>inflateInternal(inflater, R.layout.pf_comment_detail_comment_list_item_empty, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentDetailCommentListItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the row's root gets no layout params from a
    // parent.
    return ViewDataBinding.<PfCommentDetailCommentListItemEmptyBinding>inflateInternal(inflater, R.layout.pf_comment_detail_comment_list_item_empty, null, false, component);
  }

  /**
   * Binds a row view that came from somewhere other than these inflate methods.
   */
  public static PfCommentDetailCommentListItemEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentDetailCommentListItemEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfCommentDetailCommentListItemEmptyBinding)bind(component, view, R.layout.pf_comment_detail_comment_list_item_empty);
  }
}
