/*
 * Declares the typed view holder for the comment-result screen, whose only exposed member is the
 * nested binding of the common tool bar layout. A CommentResultViewModel is held in a protected
 * @Bindable field, which the subclass setter writes and getViewModel reads. The static inflate and
 * bind overloads route to ViewDataBinding with R.layout.pf_comment_result_activity_layout. They
 * supply the default component when none is passed.
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.R;
import com.heytap.store.business.comment.viewmodel.CommentResultViewModel;

public abstract class PfCommentResultActivityLayoutBinding extends ViewDataBinding {
  /**
   * Holds a child binding rather than a view, so the included tool bar is driven through its own
   * binding object.
   */
  @NonNull
  public final PfCommentCommonToolBarLayoutBinding commonToolBar;

  @Bindable
  protected CommentResultViewModel viewModel;

  /**
   * The local field count comes from the subclass, which passes 1 for the observed tool bar
   * binding.
   */
  protected PfCommentResultActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PfCommentCommonToolBarLayoutBinding commonToolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonToolBar = commonToolBar;
  }

  @NonNull
  public static PfCommentResultActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfCommentResultActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCommentResultActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfCommentResultActivityLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_result_activity_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentResultActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller places the root view.
    return ViewDataBinding.<PfCommentResultActivityLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_result_activity_layout, null, false, component);
  }

  public static PfCommentResultActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentResultActivityLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfCommentResultActivityLayoutBinding)bind(component, view, R.layout.pf_comment_result_activity_layout);
  }

  @Nullable
  public CommentResultViewModel getViewModel() {
    return viewModel;
  }

  /**
   * In the subclass, this setter also sets a dirty bit and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable CommentResultViewModel viewModel);
}
