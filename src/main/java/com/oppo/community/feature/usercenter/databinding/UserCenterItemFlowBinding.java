/*
 * Gives typed access to the views of the user_center_item_flow layout, whose root must be a
 * ConstraintLayout. inflate creates the view tree and passes its root to bind, which may also be
 * applied to a tree inflated elsewhere. bind looks up sixteen child views by id in a fixed order
 * and stops with an exception at the first one missing; containerLayout is not looked up but set
 * to the root. The private constructor is reached only after every lookup has succeeded, so no
 * field of an instance is null.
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

public final class UserCenterItemFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvPostContent;//内容区域

  /**
   * flCircle and llPostCircle are separate views with distinct ids, fl_circle and ll_post_circle,
   * each looked up on its own.
   */
  @NonNull
  public final FrameLayout flCircle;//关联圈子

  @NonNull
  public final ImageView ivAuthorAvatar;//头像

  @NonNull
  public final ImageView ivMore;//扩展更多

  @NonNull
  public final ImageView ivPostCircle;//关联图标

  @NonNull
  public final LinearLayout llAuthorInfo;//作者信息

  @NonNull
  public final LinearLayout llPostCircle;//关联圈子

  /**
   * bind assigns the root view itself here, so this field and getRoot return the same instance.
   */
  @NonNull
  public final ConstraintLayout containerLayout;//帖子内容容器

  @NonNull
  public final TextView tvAuthorName;//作者名字

  @NonNull
  public final TextView tvCircleName;//圈子名字

  @NonNull
  public final TextView tvPostComment;//评论

  /**
   * CheckedTextView, like tvPostLike, so the element under this id must be that class or a
   * subclass, or bind fails its cast.
   */
  @NonNull
  public final CheckedTextView tvPostCommentSum;//评论数

  @NonNull
  public final TextView tvPostDate;//日期

  @NonNull
  public final CheckedTextView tvPostLike;//喜欢

  @NonNull
  public final TextView tvPostSummary;//摘要

  @NonNull
  public final TextView tvPostTitle;//标题

  @NonNull
  public final TextView tvPostTopics;//话题

  private UserCenterItemFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvPostContent, @NonNull FrameLayout flCircle,
      @NonNull ImageView ivAuthorAvatar, @NonNull ImageView ivMore,
      @NonNull ImageView ivPostCircle, @NonNull LinearLayout llAuthorInfo,
      @NonNull LinearLayout llPostCircle, @NonNull ConstraintLayout containerLayout,
      @NonNull TextView tvAuthorName, @NonNull TextView tvCircleName,
      @NonNull TextView tvPostComment, @NonNull CheckedTextView tvPostCommentSum,
      @NonNull TextView tvPostDate, @NonNull CheckedTextView tvPostLike,
      @NonNull TextView tvPostSummary, @NonNull TextView tvPostTitle,
      @NonNull TextView tvPostTopics) {
    this.rootView = rootView;
    this.cvPostContent = cvPostContent;
    this.flCircle = flCircle;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivMore = ivMore;
    this.ivPostCircle = ivPostCircle;
    this.llAuthorInfo = llAuthorInfo;
    this.llPostCircle = llPostCircle;
    this.containerLayout = containerLayout;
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
    // Returns the ConstraintLayout type instead of View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static UserCenterItemFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-built layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCenterItemFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned; attaching is done by addView only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.user_center_item_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCenterItemFlowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break leaves id set to the view that was not found; only a run with all sixteen views
    // present reaches the return at the end.
    missingId: {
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

      id = R.id.ll_author_info;
      LinearLayout llAuthorInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAuthorInfo == null) {
        break missingId;
      }

      id = R.id.ll_post_circle;
      LinearLayout llPostCircle = ViewBindings.findChildViewById(rootView, id);
      if (llPostCircle == null) {
        break missingId;
      }

      // Lookups search only the children of rootView, so the root is obtained by cast, which
      // throws ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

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

      // Many arguments share the TextView, ImageView or LinearLayout type, so a swapped pair would
      // still compile; the order must follow the constructor's parameter list.
      return new UserCenterItemFlowBinding((ConstraintLayout) rootView, cvPostContent, flCircle,
          ivAuthorAvatar, ivMore, ivPostCircle, llAuthorInfo, llPostCircle, containerLayout,
          tvAuthorName, tvCircleName, tvPostComment, tvPostCommentSum, tvPostDate, tvPostLike,
          tvPostSummary, tvPostTitle, tvPostTopics);
    }
    // The first missing view in lookup order is named: if cvPostContent and tvPostTopics are both
    // absent, only cv_post_content appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
