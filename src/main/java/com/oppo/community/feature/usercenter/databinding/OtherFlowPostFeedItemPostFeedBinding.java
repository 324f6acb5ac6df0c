/*
 * Holds typed references to the sixteen child views of a post feed item layout whose root is a
 * ConstraintLayout. Instances come either from inflate, which inflates the layout and may attach
 * it to a parent, or from bind on a root that is already inflated; both paths end in bind. bind
 * looks up each view by ID, in alphabetical order of ID name. It builds the object only when all
 * sixteen exist, and otherwise throws naming the first missing ID.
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

public final class OtherFlowPostFeedItemPostFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFeedInfo;

  @NonNull
  public final CardView cvPostContent;

  @NonNull
  public final FrameLayout flCircle;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final ImageView ivPostCircle;

  @NonNull
  public final LinearLayout llAuthorInfo;

  @NonNull
  public final LinearLayout llPostCircle;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvCircleName;

  @NonNull
  public final TextView tvPostComment;

  /**
   * tvPostCommentSum and tvPostLike are CheckedTextView, so they carry a checked state that the
   * plain TextView fields lack. A layout that declares either as an ordinary TextView fails the
   * cast in bind.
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
   * Private, so instances exist only through bind, after every view has passed its null check.
   */
  private OtherFlowPostFeedItemPostFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFeedInfo, @NonNull CardView cvPostContent,
      @NonNull FrameLayout flCircle, @NonNull ImageView ivAuthorAvatar,
      @NonNull ImageView ivPostCircle, @NonNull LinearLayout llAuthorInfo,
      @NonNull LinearLayout llPostCircle, @NonNull TextView tvAuthorName,
      @NonNull TextView tvCircleName, @NonNull TextView tvPostComment,
      @NonNull CheckedTextView tvPostCommentSum, @NonNull TextView tvPostDate,
      @NonNull CheckedTextView tvPostLike, @NonNull TextView tvPostSummary,
      @NonNull TextView tvPostTitle, @NonNull TextView tvPostTopics) {
    this.rootView = rootView;
    this.clFeedInfo = clFeedInfo;
    this.cvPostContent = cvPostContent;
    this.flCircle = flCircle;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivPostCircle = ivPostCircle;
    this.llAuthorInfo = llAuthorInfo;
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

  /**
   * Returns the root given to bind, already typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static OtherFlowPostFeedItemPostFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; attaching is done by hand below. parent may be null
   * only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static OtherFlowPostFeedItemPostFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.other_flow_post_feed_item_post_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate; rootView must already hold every one of the sixteen IDs.
   */
  @NonNull
  public static OtherFlowPostFeedItemPostFeedBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // id is set before each lookup so the error path knows which one failed. With both
      // tv_post_like and cl_feed_info missing, cl_feed_info is reported, because it is checked
      // first.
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

      id = R.id.iv_author_avatar;
      ImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorAvatar == null) {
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

      // The cast makes a root that is not a ConstraintLayout throw ClassCastException here, after
      // all lookups have passed.
      return new OtherFlowPostFeedItemPostFeedBinding((ConstraintLayout) rootView, clFeedInfo,
          cvPostContent, flCircle, ivAuthorAvatar, ivPostCircle, llAuthorInfo, llPostCircle,
          tvAuthorName, tvCircleName, tvPostComment, tvPostCommentSum, tvPostDate, tvPostLike,
          tvPostSummary, tvPostTitle, tvPostTopics);
    }
    // The resource name replaces the bare integer ID in the message; an ID unknown to these
    // resources makes getResourceName itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
