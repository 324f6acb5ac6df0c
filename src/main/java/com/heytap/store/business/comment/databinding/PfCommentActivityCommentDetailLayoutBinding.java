/*
 * Holds typed references to the views of the comment-detail layout: a content FrameLayout, a back
 * ImageView, a title TextView, a plain View and the root LinearLayout. Its static bind and inflate
 * overloads pass the pf_comment_activity_comment_detail_layout resource id to ViewDataBinding's
 * bind or inflateInternal. Every overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to one that takes a component. The views come
 * from a subclass, which looks them up and hands them to the protected constructor.
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.R;

public abstract class PfCommentActivityCommentDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout commentDetailFrame;

  @NonNull
  public final ImageView commonToolBarBackIv;

  @NonNull
  public final TextView commonToolBarTitleTv;

  @NonNull
  public final View emptyV;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Only subclasses call this, after locating each view. The fields are final, so these references
   * stay fixed for the binding's lifetime, and _localFieldCount goes straight to ViewDataBinding.
   */
  protected PfCommentActivityCommentDetailLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout commentDetailFrame, ImageView commonToolBarBackIv,
      TextView commonToolBarTitleTv, View emptyV, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentDetailFrame = commentDetailFrame;
    this.commonToolBarBackIv = commonToolBarBackIv;
    this.commonToolBarTitleTv = commonToolBarTitleTv;
    this.emptyV = emptyV;
    this.rootLayout = rootLayout;
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static PfCommentActivityCommentDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentActivityCommentDetailLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view, which is what
    // lets this cast hold.
    return (PfCommentActivityCommentDetailLayoutBinding)bind(component, view, R.layout.pf_comment_activity_comment_detail_layout);
  }

  @NonNull
  public static PfCommentActivityCommentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflate(inflater, null, false): no parent and nothing attached, reached through the
   * component overload at the end of the class.
   */
  @NonNull
  public static PfCommentActivityCommentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCommentActivityCommentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PfCommentActivityCommentDetailLayoutBinding)inflateInternal(inflater, R.layout.pf_comment_activity_comment_detail_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentActivityCommentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PfCommentActivityCommentDetailLayoutBinding)inflateInternal(inflater, R.layout.pf_comment_activity_comment_detail_layout, null, false, component);
  }
}
