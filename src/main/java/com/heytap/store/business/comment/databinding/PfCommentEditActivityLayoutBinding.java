/*
 * Declares the binding for the comment edit activity layout: a reference to the included common
 * tool bar binding and a bindable CommentEditViewModel. The concrete binding copies strings from
 * the view model into the tool bar. inflate and bind are the entry points for
 * R.layout.pf_comment_edit_activity_layout. The shorter overloads pass DataBindingUtil's default
 * component.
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
import com.heytap.store.business.comment.viewmodel.CommentEditViewModel;

public abstract class PfCommentEditActivityLayoutBinding extends ViewDataBinding {
  /**
   * The tool bar is its own binding, not a plain view, so its values are set through its setters
   * and its bindings are run by the outer binding.
   */
  @NonNull
  public final PfCommentCommonToolBarLayoutBinding commonToolBar;

  @Bindable
  protected CommentEditViewModel viewModel;

  protected PfCommentEditActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PfCommentCommonToolBarLayoutBinding commonToolBar) {
    // The concrete binding passes 1 here, one local field slot for the included tool bar.
    super(_bindingComponent, _root, _localFieldCount);
    this.commonToolBar = commonToolBar;
  }

  public abstract void setViewModel(@Nullable CommentEditViewModel viewModel);

  @Nullable
  public CommentEditViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PfCommentEditActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfCommentEditActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the parent is null and attachToRoot is false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfCommentEditActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed by the type argument.
    return ViewDataBinding.<PfCommentEditActivityLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_edit_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfCommentEditActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfCommentEditActivityLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_edit_activity_layout, null, false, component);
  }

  public static PfCommentEditActivityLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; nothing new is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentEditActivityLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind returns the base type, so the result is cast.
    return (PfCommentEditActivityLayoutBinding)bind(component, view, R.layout.pf_comment_edit_activity_layout);
  }
}
