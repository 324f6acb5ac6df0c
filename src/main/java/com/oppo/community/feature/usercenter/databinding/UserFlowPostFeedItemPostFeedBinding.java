/*
 * Wraps one inflated post-feed item layout in a holder that exposes its seventeen child views as
 * final fields, so callers do not repeat lookups. Both inflate overloads lead into bind. bind
 * finds every required child under the root in a fixed order and only then calls the private
 * constructor. The first child that is not found ends the search and raises a NullPointerException
 * naming that ID. The root must be a ConstraintLayout, because bind casts it before construction.
 */
package com.oppo.community.feature.usercenter.databinding;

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

import com.oppo.community.feature.usercenter.R;

/**
 * 用户动态流帖子布局
 * 内容:
 * 用户头像与动态信息
 * 帖子内容
 * 帖子评论与点赞
 */
public final class UserFlowPostFeedItemPostFeedBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clFeedInfo;

  @NonNull
  public final CardView cvPostContent;

  @NonNull
  public final FrameLayout flCircle;

  @NonNull
  public final FrameLayout flPostContent;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPostCircle;

  @NonNull
  public final LinearLayout llPostCircle;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvCircleName;

  @NonNull
  public final TextView tvPostComment;

  /**
   * Declared as CheckedTextView rather than TextView, so besides text it carries a checked state
   * that callers can set and query; tvPostLike below has the same type.
   */
  @NonNull
  public final CheckedTextView tvPostCommentSum;

  @NonNull
  public final TextView tvPostDate;

  @NonNull
  public final CheckedTextView tvPostLike;

  @NonNull
  public final TextView tvPostSummary;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final TextView tvPostTopics;

  /**
   * Private, so every instance comes from bind and holds only child views that were all found; the
   * constructor just stores references and does no checks of its own.
   */
  private UserFlowPostFeedItemPostFeedBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clFeedInfo, @NonNull CardView cvPostContent,
      @NonNull FrameLayout flCircle, @NonNull FrameLayout flPostContent,
      @NonNull ImageView ivAuthorAvatar, @NonNull ImageView ivMore, @NonNull ImageView ivPostCircle,
      @NonNull LinearLayout llPostCircle, @NonNull TextView tvAuthorName,
      @NonNull TextView tvCircleName, @NonNull TextView tvPostComment,
      @NonNull CheckedTextView tvPostCommentSum, @NonNull TextView tvPostDate,
      @NonNull CheckedTextView tvPostLike, @NonNull TextView tvPostSummary,
      @NonNull TextView tvPostTitle, @NonNull TextView tvPostTopics) {
    this.root = root;
    this.clFeedInfo = clFeedInfo;
    this.cvPostContent = cvPostContent;
    this.flCircle = flCircle;
    this.flPostContent = flPostContent;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivMore = ivMore;
    this.ivPostCircle = ivPostCircle;
    this.llPostCircle = llPostCircle;
    this.tvAuthorName = tvAuthorName;
    this.tvCircleName = tvCircleName;
    this.tvPostComment = tvPostComment;
    this.tvPostCommentSum = tvPostCommentSum;
    this.tvPostDate = tvPostDate;
    this.tvPostLike = tvPostLike;
    this.tvPostSummary = tvPostSummary;
    this.tvPostTitle = tvPostTitle;
    this.tvPostTopics = tvPostTopics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserFlowPostFeedItemPostFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root gets no parent-derived layout params and is
    // attached nowhere; the caller must place it in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFlowPostFeedItemPostFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot and attaches by hand below, so the returned View is the
    // layout's own root rather than parent. Layout params still come from parent when one is
    // given, and bind receives the layout root it expects.
    View root = inflater.inflate(R.layout.user_flow_post_feed_item_post_feed, parent, false);
    // The root is added to parent only when attachToParent is true, and parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFlowPostFeedItemPostFeedBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it still holds the ID that failed, and
    // the error message at the end reads it.
    int id;
    // Any lookup below that returns null breaks out of this labelled block and skips the
    // constructor. The lookups run in the order written, so only the first missing ID is reported.
    // For example, a layout lacking both iv_more and tv_post_date fails on iv_more, and
    // tv_post_date is never searched.
    missingId: {
      id = R.id.cl_feed_info;
      ConstraintLayout clFeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (clFeedInfo == null) {
        break missingId;
      }

      id = R.id.cv_post_content;
      CardView cvPostContent = ViewBindings.findChildViewById(rootView, id);
      if (cvPostContent == null) {
        break missingId;
      }

      id = R.id.fl_circle;
      FrameLayout flCircle = ViewBindings.findChildViewById(rootView, id);
      if (flCircle == null) {
        break missingId;
      }

      id = R.id.fl_post_content;
      FrameLayout flPostContent = ViewBindings.findChildViewById(rootView, id);
      if (flPostContent == null) {
        break missingId;
      }

      id = R.id.iv_author_avatar;
      ImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_post_circle;
      ImageView ivPostCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivPostCircle == null) {
        break missingId;
      }

      id = R.id.ll_post_circle;
      LinearLayout llPostCircle = ViewBindings.findChildViewById(rootView, id);
      if (llPostCircle == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_circle_name;
      TextView tvCircleName = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleName == null) {
        break missingId;
      }

      id = R.id.tv_post_comment;
      TextView tvPostComment = ViewBindings.findChildViewById(rootView, id);
      if (tvPostComment == null) {
        break missingId;
      }

      id = R.id.tv_post_comment_sum;
      CheckedTextView tvPostCommentSum = ViewBindings.findChildViewById(rootView, id);
      if (tvPostCommentSum == null) {
        break missingId;
      }

      id = R.id.tv_post_date;
      TextView tvPostDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPostDate == null) {
        break missingId;
      }

      id = R.id.tv_post_like;
      CheckedTextView tvPostLike = ViewBindings.findChildViewById(rootView, id);
      if (tvPostLike == null) {
        break missingId;
      }

      id = R.id.tv_post_summary;
      TextView tvPostSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvPostSummary == null) {
        break missingId;
      }

      id = R.id.tv_post_title;
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tv_post_topics;
      TextView tvPostTopics = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTopics == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded; the cast throws ClassCastException if
      // the root view is not a ConstraintLayout.
      return new UserFlowPostFeedItemPostFeedBinding((ConstraintLayout) rootView, clFeedInfo,
          cvPostContent, flCircle, flPostContent, ivAuthorAvatar, ivMore, ivPostCircle, llPostCircle,
          tvAuthorName, tvCircleName, tvPostComment, tvPostCommentSum, tvPostDate, tvPostLike,
          tvPostSummary, tvPostTitle, tvPostTopics);
    }
    // getResourceName turns the numeric ID into its full resource name in package:type/entry form,
    // so the message names the missing view by its layout ID instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
