/*
 * Typed binding for the reviewed-comment detail screen. Its only view member is commonToolBar, a
 * binding for an included toolbar layout. It carries a ReviewedCommentDetailViewModel through an
 * abstract setViewModel and a plain getter. Its static bind and inflate overloads fill in the
 * default component and pass the pf_comment_activity_reviewed_comment_detail resource id to
 * ViewDataBinding.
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
import com.heytap.store.business.comment.viewmodel.ReviewedCommentDetailViewModel;

public abstract class PfCommentActivityReviewedCommentDetailBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setViewModel stores a model; getViewModel returns it as is.
   */
  @Bindable
  protected ReviewedCommentDetailViewModel mViewModel;

  /**
   * Refers to the nested binding of the included toolbar rather than to a view, so toolbar views
   * are reached through its fields.
   */
  @NonNull
  public final PfCommentCommonToolBarLayoutBinding commonToolBar;

  /**
   * Takes the toolbar binding already built by a subclass; the final field is set only here.
   */
  protected PfCommentActivityReviewedCommentDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PfCommentCommonToolBarLayoutBinding commonToolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonToolBar = commonToolBar;
  }

  public static PfCommentActivityReviewedCommentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentActivityReviewedCommentDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The resource id selects which binding class the library builds, so the cast holds for a view
    // inflated from this layout.
    return (PfCommentActivityReviewedCommentDetailBinding)bind(component, view, R.layout.pf_comment_activity_reviewed_comment_detail);
  }

  @NonNull
  public static PfCommentActivityReviewedCommentDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfCommentActivityReviewedCommentDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCommentActivityReviewedCommentDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (PfCommentActivityReviewedCommentDetailBinding)inflateInternal(inflater, R.layout.pf_comment_activity_reviewed_comment_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentActivityReviewedCommentDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (PfCommentActivityReviewedCommentDetailBinding)inflateInternal(inflater, R.layout.pf_comment_activity_reviewed_comment_detail, null, false, component);
  }

  /**
   * Subclasses decide how the model reaches the views; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable ReviewedCommentDetailViewModel viewModel);

  @Nullable
  public ReviewedCommentDetailViewModel getViewModel() {
    return mViewModel;
  }
}
