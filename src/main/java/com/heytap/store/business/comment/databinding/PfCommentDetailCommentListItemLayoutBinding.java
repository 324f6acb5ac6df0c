/*
 * Declares the typed handle for one comment row of the comment detail list: eighteen public view
 * references and one bindable CommentDetailItemViewModel. The abstract setViewModel leaves the
 * wiring from model to views to a subclass, while getViewModel only returns the stored field.
 * Every static factory inflates or binds the pf_comment_detail_comment_list_item_layout resource
 * through ViewDataBinding, and the shorter overloads pass DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.comment.R;
import com.heytap.store.business.comment.viewmodel.CommentDetailItemViewModel;
import com.heytap.store.business.comment.widgets.ExpandTextLayout;

/**
 * Binding for pf_comment_detail_comment_list_item_layout, one comment row of the comment detail list
 * (CommentDetailContentViewHolder). The only variable is the row's CommentDetailItemViewModel.
 */
public abstract class PfCommentDetailCommentListItemLayoutBinding extends ViewDataBinding {
  /** The additional comment's picture list. */
  @NonNull
  public final RecyclerView appendCommentContentPicList;
  /** The additional comment's text. */
  @NonNull
  public final ExpandTextLayout contentTextLayout;
  /**
   * Typed as a plain View, so only View methods such as visibility changes are available without a
   * cast.
   */
  @NonNull
  public final View divider;
  /** The official reply to the additional comment. */
  @NonNull
  public final ExpandTextLayout expandTextLayout;
  @NonNull
  public final ImageView avatarImageView;
  @NonNull
  public final ImageView blackCardVipLogo;
  /** Delete entry of the additional comment. */
  @NonNull
  public final TextView nameTextView;
  /** Delete entry of the main comment. */
  @NonNull
  public final TextView timeTextView;
  /** Holds the additional comment's views. */
  @NonNull
  public final ConstraintLayout commentContent;
  /** The main comment's picture list. */
  @NonNull
  public final RecyclerView commentContentPicList;
  /** The main comment's text. */
  @NonNull
  public final ExpandTextLayout appendTextLayout;
  /** "My comment · time | sku" line. */
  @NonNull
  public final TextView appendTimeTextView;
  /**
   * Exposed as AppCompatRatingBar, so the rating shown is read and set through the RatingBar API.
   */
  @NonNull
  public final AppCompatRatingBar ratingBar;
  /** The video card: child 0 is a FrameLayout holding the CommentDetailVideoView. */
  @NonNull
  public final RelativeLayout tagLayout;
  @NonNull
  public final ConstraintLayout footerLayout;
  @NonNull
  public final ImageView gradeLogo;
  /** The official reply to the main comment. */
  @NonNull
  public final ExpandTextLayout replyTextLayout;
  /** The user's nick name. */
  @NonNull
  public final TextView replyTextView;

  /**
   * Protected so a subclass can assign it in setViewModel; it is null until a model is set, and
   * getViewModel returns it as stored.
   */
  @Bindable
  protected CommentDetailItemViewModel viewModel;

  /**
   * The eighteen views must arrive in exactly this order; several parameters share a type (four
   * ExpandTextLayout, two RecyclerView, three TextView, three ImageView, two ConstraintLayout), so
   * swapping two of them still compiles but wires the wrong view to the field.
   */
  protected PfCommentDetailCommentListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView appendCommentContentPicList, ExpandTextLayout contentTextLayout, View divider,
      ExpandTextLayout expandTextLayout, ImageView avatarImageView, ImageView blackCardVipLogo, TextView nameTextView,
      TextView timeTextView, ConstraintLayout commentContent, RecyclerView commentContentPicList,
      ExpandTextLayout appendTextLayout, TextView appendTimeTextView, AppCompatRatingBar ratingBar,
      RelativeLayout tagLayout, ConstraintLayout footerLayout, ImageView gradeLogo, ExpandTextLayout replyTextLayout,
      TextView replyTextView) {
    // The local field count comes from the subclass and sizes the base class's table of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appendCommentContentPicList = appendCommentContentPicList;
    this.contentTextLayout = contentTextLayout;
    this.divider = divider;
    this.expandTextLayout = expandTextLayout;
    this.avatarImageView = avatarImageView;
    this.blackCardVipLogo = blackCardVipLogo;
    this.nameTextView = nameTextView;
    this.timeTextView = timeTextView;
    this.commentContent = commentContent;
    this.commentContentPicList = commentContentPicList;
    this.appendTextLayout = appendTextLayout;
    this.appendTimeTextView = appendTimeTextView;
    this.ratingBar = ratingBar;
    this.tagLayout = tagLayout;
    this.footerLayout = footerLayout;
    this.gradeLogo = gradeLogo;
    this.replyTextLayout = replyTextLayout;
    this.replyTextView = replyTextView;
  }

  /**
   * Abstract, so which views react to a new model is left to the subclass; the annotation allows
   * null.
   */
  public abstract void setViewModel(@Nullable CommentDetailItemViewModel viewModel);

  @Nullable
  public CommentDetailItemViewModel getViewModel() {
    return viewModel;
  }

  /**
   * When attachToRoot is true the row is added to root; the returned binding's root holds the
   * inflated view.
   */
  @NonNull
  public static PfCommentDetailCommentListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach the row.
   */
  @NonNull
  public static PfCommentDetailCommentListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCommentDetailCommentListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here or in the parentless form below, with the layout resource
    // fixed.
    return ViewDataBinding.<PfCommentDetailCommentListItemLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_detail_comment_list_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentDetailCommentListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfCommentDetailCommentListItemLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_detail_comment_list_item_layout, null, false, component);
  }

  /**
   * Wraps a row view that was already inflated from this layout, for example one kept by a view
   * holder, without inflating again.
   */
  public static PfCommentDetailCommentListItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentDetailCommentListItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfCommentDetailCommentListItemLayoutBinding)bind(component, view, R.layout.pf_comment_detail_comment_list_item_layout);
  }
}
