/*
 * Gives typed access to the thirteen child views of the other_user_item_flow layout, whose root
 * must be a ConstraintLayout. inflate creates the view tree and passes its root to bind, which can
 * also be used on a tree inflated elsewhere. bind resolves the views one id at a time in field
 * order and constructs the object only if every lookup succeeds. The first missing view ends bind
 * with an exception naming it, so a returned instance never carries a null field.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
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
import com.oppo.community.feature.usercenter.R;

public final class OtherUserItemFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as COUIButton, so the layout element with this id must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final COUIButton btnPostCircle;//关联圈子

  @NonNull
  public final CardView cvPostContent;//内容

  @NonNull
  public final ImageView ivAuthorAvatar;//头像

  @NonNull
  public final ImageView ivMore;//扩展更多

  @NonNull
  public final LinearLayout llAuthorInfo;//作者信息

  @NonNull
  public final TextView tvAuthorName;//作者名

  @NonNull
  public final TextView tvPostComment;//评论

  /**
   * A CheckedTextView rather than a plain TextView, so the element under this id must be a
   * CheckedTextView; a plain TextView there fails the cast in bind.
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

  private OtherUserItemFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIButton btnPostCircle, @NonNull CardView cvPostContent,
      @NonNull ImageView ivAuthorAvatar, @NonNull ImageView ivMore,
      @NonNull LinearLayout llAuthorInfo, @NonNull TextView tvAuthorName,
      @NonNull TextView tvPostComment, @NonNull CheckedTextView tvPostCommentSum,
      @NonNull TextView tvPostDate, @NonNull CheckedTextView tvPostLike,
      @NonNull TextView tvPostSummary, @NonNull TextView tvPostTitle,
      @NonNull TextView tvPostTopics) {
    this.rootView = rootView;
    this.btnPostCircle = btnPostCircle;
    this.cvPostContent = cvPostContent;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivMore = ivMore;
    this.llAuthorInfo = llAuthorInfo;
    this.tvAuthorName = tvAuthorName;
    this.tvPostComment = tvPostComment;
    this.tvPostCommentSum = tvPostCommentSum;
    this.tvPostDate = tvPostDate;
    this.tvPostLike = tvPostLike;
    this.tvPostSummary = tvPostSummary;
    this.tvPostTitle = tvPostTitle;
    this.tvPostTopics = tvPostTopics;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherUserItemFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherUserItemFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; addView below attaches it only on
    // request and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.other_user_item_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherUserItemFlowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Passing every check reaches the return; a break leaves id pointing at the view that was not
    // found.
    missingId: {
      id = R.id.btn_post_circle;
      COUIButton btnPostCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnPostCircle == null) {
        break missingId;
      }

      id = R.id.cv_post_content;
      CardView cvPostContent = ViewBindings.findChildViewById(rootView, id);
      if (cvPostContent == null) {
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

      id = R.id.ll_author_info;
      LinearLayout llAuthorInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAuthorInfo == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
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

      // Several arguments share the TextView or ImageView type, so swapping two of them would
      // still compile; the order must match the constructor's parameter list.
      return new OtherUserItemFlowBinding((ConstraintLayout) rootView, btnPostCircle, cvPostContent,
          ivAuthorAvatar, ivMore, llAuthorInfo, tvAuthorName, tvPostComment, tvPostCommentSum,
          tvPostDate, tvPostLike, tvPostSummary, tvPostTitle, tvPostTopics);
    }
    // Reached only through a break; the message carries the full resource name, for example the
    // tv_post_like id when that view is absent and all earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
