/*
 * Gives typed access to the views of one post feed item built from the
 * circle_detail_post_feed_item_post_feed layout: its follow button, author views, post text views,
 * content container and like and comment-count controls. Both inflate methods produce the view
 * tree and pass it to bind. bind looks up all sixteen child ids in a fixed order and either
 * returns a binding with every field set or throws a NullPointerException naming the first missing
 * id. The binding keeps only references into the one inflated tree it was built from.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.feature.circle.R;

public final class CircleDetailPostFeedItemPostFeedBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it to the root view cast to ConstraintLayout, which is distinct
   * from the nested feedInfoLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final COUIButton followButton;

  @NonNull
  public final ConstraintLayout feedInfoLayout;

  @NonNull
  public final CardView postContentCard;

  @NonNull
  public final FrameLayout postContentLayout;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final LinearLayout authorInfoLayout;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView authorSignature;

  @NonNull
  public final TextView authorTag;

  @NonNull
  public final TextView postComment;

  /**
   * Typed as CheckedTextView rather than TextView, so the comment-count view carries a checked
   * state as well as text. If this id resolves to a view of another type, the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final CheckedTextView postCommentSum;

  @NonNull
  public final TextView postDate;

  /**
   * Also a CheckedTextView, so the like view has a checked state alongside its text.
   */
  @NonNull
  public final CheckedTextView postLike;

  @NonNull
  public final TextView postSummary;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final TextView postTopics;

  /**
   * Private, so instances come only from bind, which has found every argument before calling it.
   */
  private CircleDetailPostFeedItemPostFeedBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull COUIButton followButton, @NonNull ConstraintLayout feedInfoLayout,
      @NonNull CardView postContentCard, @NonNull FrameLayout postContentLayout,
      @NonNull ImageView authorAvatar, @NonNull LinearLayout authorInfoLayout,
      @NonNull TextView authorName, @NonNull TextView authorSignature, @NonNull TextView authorTag,
      @NonNull TextView postComment, @NonNull CheckedTextView postCommentSum,
      @NonNull TextView postDate, @NonNull CheckedTextView postLike, @NonNull TextView postSummary,
      @NonNull TextView postTitle, @NonNull TextView postTopics) {
    this.rootLayout = rootLayout;
    this.followButton = followButton;
    this.feedInfoLayout = feedInfoLayout;
    this.postContentCard = postContentCard;
    this.postContentLayout = postContentLayout;
    this.authorAvatar = authorAvatar;
    this.authorInfoLayout = authorInfoLayout;
    this.authorName = authorName;
    this.authorSignature = authorSignature;
    this.authorTag = authorTag;
    this.postComment = postComment;
    this.postCommentSum = postCommentSum;
    this.postDate = postDate;
    this.postLike = postLike;
    this.postSummary = postSummary;
    this.postTitle = postTitle;
    this.postTopics = postTopics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CircleDetailPostFeedItemPostFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleDetailPostFeedItemPostFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The root is attached by addView afterwards,
    // before bind runs, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.circle_detail_post_feed_item_post_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleDetailPostFeedItemPostFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the same order as the fields are declared, and id is updated before each one,
    // so a failure reports the earliest missing view in that order.
    missingId: {
      id = R.id.btn_follow;
      COUIButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.cl_feed_info;
      ConstraintLayout feedInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedInfoLayout == null) {
        break missingId;
      }

      id = R.id.cv_post_content;
      CardView postContentCard = ViewBindings.findChildViewById(rootView, id);
      if (postContentCard == null) {
        break missingId;
      }

      id = R.id.fl_post_content;
      FrameLayout postContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (postContentLayout == null) {
        break missingId;
      }

      id = R.id.iv_author_avatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.ll_author_info;
      LinearLayout authorInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.tv_author_signature;
      TextView authorSignature = ViewBindings.findChildViewById(rootView, id);
      if (authorSignature == null) {
        break missingId;
      }

      id = R.id.tv_author_tag;
      TextView authorTag = ViewBindings.findChildViewById(rootView, id);
      if (authorTag == null) {
        break missingId;
      }

      // tv_post_comment and tv_post_comment_sum are separate ids: the first is a plain TextView,
      // the second a CheckedTextView.
      id = R.id.tv_post_comment;
      TextView postComment = ViewBindings.findChildViewById(rootView, id);
      if (postComment == null) {
        break missingId;
      }

      id = R.id.tv_post_comment_sum;
      CheckedTextView postCommentSum = ViewBindings.findChildViewById(rootView, id);
      if (postCommentSum == null) {
        break missingId;
      }

      id = R.id.tv_post_date;
      TextView postDate = ViewBindings.findChildViewById(rootView, id);
      if (postDate == null) {
        break missingId;
      }

      id = R.id.tv_post_like;
      CheckedTextView postLike = ViewBindings.findChildViewById(rootView, id);
      if (postLike == null) {
        break missingId;
      }

      id = R.id.tv_post_summary;
      TextView postSummary = ViewBindings.findChildViewById(rootView, id);
      if (postSummary == null) {
        break missingId;
      }

      id = R.id.tv_post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.tv_post_topics;
      TextView postTopics = ViewBindings.findChildViewById(rootView, id);
      if (postTopics == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new CircleDetailPostFeedItemPostFeedBinding((ConstraintLayout) rootView, followButton,
          feedInfoLayout, postContentCard, postContentLayout, authorAvatar, authorInfoLayout,
          authorName, authorSignature, authorTag, postComment, postCommentSum, postDate, postLike,
          postSummary, postTitle, postTopics);
    }
    // Reached only through a break. For example, if tv_post_date is missing while all views before
    // it are present, id equals R.id.tv_post_date and the exception names that id's full resource
    // name. Later views such as tv_post_like are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
