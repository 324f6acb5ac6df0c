/*
 * Binds the article_flow_item_layout view tree to typed final fields, so callers reach its 27
 * child views without findViewById. inflate builds the tree and passes it to bind. bind looks up
 * each child by id in a fixed order and stops at the first one not found, throwing a
 * NullPointerException that names that id's resource. If every child is found, it builds the
 * binding through the private constructor. Each field is set once and the root is a
 * ConstraintLayout.
 */
package com.oppo.community.core.service.databinding;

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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.core.service.R;
import com.oppo.community.core.service.widget.LabelTextView;

public final class ArticleFlowItemLayoutBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, typed as ConstraintLayout so callers get the concrete
   * type without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * COUIButton comes from an external UI library. If the view under btn_follow is of another
   * class, the assignment in bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final COUIButton btnFollow;

  @NonNull
  public final ConstraintLayout clFeedInfo;

  @NonNull
  public final CardView cvPostContent;

  @NonNull
  public final TextView deleteIv;

  @NonNull
  public final ImageView exceptionIcon;

  /**
   * exceptionLayout and exceptionLayoutContainer are separate lookups, so both ids must be found
   * for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout exceptionLayout;

  @NonNull
  public final ConstraintLayout exceptionLayoutContainer;

  @NonNull
  public final TextView exceptionText;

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

  /**
   * Typed ConstraintLayout, so the view under ll_author_info must be a ConstraintLayout or bind
   * fails with a cast error.
   */
  @NonNull
  public final ConstraintLayout llAuthorInfo;

  @NonNull
  public final LinearLayout llPostCircle;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvAuthorSignature;

  @NonNull
  public final TextView tvAuthorTag;

  @NonNull
  public final TextView tvCircleName;

  @NonNull
  public final TextView tvPostComment;

  /**
   * CheckedTextView, so this view and tvPostLike can hold a checked state alongside their text.
   */
  @NonNull
  public final CheckedTextView tvPostCommentSum;

  @NonNull
  public final TextView tvPostDate;

  @NonNull
  public final CheckedTextView tvPostLike;

  /**
   * LabelTextView is this module's own class from its widget package; both this view and
   * tvPostTitle must be of that class.
   */
  @NonNull
  public final LabelTextView tvPostSummary;

  @NonNull
  public final LabelTextView tvPostTitle;

  @NonNull
  public final TextView tvPostTopics;

  /**
   * AppCompatTextView is the AndroidX text view; a plain TextView under tv_vote_num would fail the
   * cast in bind.
   */
  @NonNull
  public final AppCompatTextView tvVoteNum;

  /**
   * Private so that instances come only from bind after every view has been found. The argument
   * order matches the field order and the lookup order in bind.
   */
  private ArticleFlowItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIButton btnFollow, @NonNull ConstraintLayout clFeedInfo,
      @NonNull CardView cvPostContent, @NonNull TextView deleteIv, @NonNull ImageView exceptionIcon,
      @NonNull ConstraintLayout exceptionLayout,
      @NonNull ConstraintLayout exceptionLayoutContainer, @NonNull TextView exceptionText,
      @NonNull FrameLayout flCircle, @NonNull FrameLayout flPostContent,
      @NonNull ImageView ivAuthorAvatar, @NonNull ImageView ivMore,
      @NonNull ImageView ivPostCircle, @NonNull ConstraintLayout llAuthorInfo,
      @NonNull LinearLayout llPostCircle, @NonNull TextView tvAuthorName,
      @NonNull TextView tvAuthorSignature, @NonNull TextView tvAuthorTag,
      @NonNull TextView tvCircleName, @NonNull TextView tvPostComment,
      @NonNull CheckedTextView tvPostCommentSum, @NonNull TextView tvPostDate,
      @NonNull CheckedTextView tvPostLike, @NonNull LabelTextView tvPostSummary,
      @NonNull LabelTextView tvPostTitle, @NonNull TextView tvPostTopics,
      @NonNull AppCompatTextView tvVoteNum) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.clFeedInfo = clFeedInfo;
    this.cvPostContent = cvPostContent;
    this.deleteIv = deleteIv;
    this.exceptionIcon = exceptionIcon;
    this.exceptionLayout = exceptionLayout;
    this.exceptionLayoutContainer = exceptionLayoutContainer;
    this.exceptionText = exceptionText;
    this.flCircle = flCircle;
    this.flPostContent = flPostContent;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivMore = ivMore;
    this.ivPostCircle = ivPostCircle;
    this.llAuthorInfo = llAuthorInfo;
    this.llPostCircle = llPostCircle;
    this.tvAuthorName = tvAuthorName;
    this.tvAuthorSignature = tvAuthorSignature;
    this.tvAuthorTag = tvAuthorTag;
    this.tvCircleName = tvCircleName;
    this.tvPostComment = tvPostComment;
    this.tvPostCommentSum = tvPostCommentSum;
    this.tvPostDate = tvPostDate;
    this.tvPostLike = tvPostLike;
    this.tvPostSummary = tvPostSummary;
    this.tvPostTitle = tvPostTitle;
    this.tvPostTopics = tvPostTopics;
    this.tvVoteNum = tvVoteNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, the top of the tree.
    return rootView;
  }

  @NonNull
  public static ArticleFlowItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes in the XML are not turned into
    // LayoutParams, so the caller sets params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root, not the parent, while parent
    // still supplies layout params. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.article_flow_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves the failed view's id in place.
    // Example: btn_follow is found and cl_feed_info is not, so id equals R.id.cl_feed_info at the
    // break and the later lookups never run.
    missingId: {
      id = R.id.btn_follow;
      // findChildViewById searches inside the children of rootView, not rootView itself, and
      // returns the result typed to the variable, so no cast is written. If rootView is not a
      // ViewGroup every lookup returns null, and btn_follow is the id reported.
      COUIButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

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

      id = R.id.delete_iv;
      TextView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.exception_icon;
      ImageView exceptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (exceptionIcon == null) {
        break missingId;
      }

      id = R.id.exception_layout;
      ConstraintLayout exceptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (exceptionLayout == null) {
        break missingId;
      }

      id = R.id.exception_layout_container;
      ConstraintLayout exceptionLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (exceptionLayoutContainer == null) {
        break missingId;
      }

      id = R.id.exception_text;
      TextView exceptionText = ViewBindings.findChildViewById(rootView, id);
      if (exceptionText == null) {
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

      id = R.id.ll_author_info;
      ConstraintLayout llAuthorInfo = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_author_signature;
      TextView tvAuthorSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorSignature == null) {
        break missingId;
      }

      id = R.id.tv_author_tag;
      TextView tvAuthorTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorTag == null) {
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

      // Lookup order decides which id is reported when several are missing. If tv_post_date and
      // tv_vote_num are both absent, the message names tv_post_date.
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
      LabelTextView tvPostSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvPostSummary == null) {
        break missingId;
      }

      id = R.id.tv_post_title;
      LabelTextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tv_post_topics;
      TextView tvPostTopics = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTopics == null) {
        break missingId;
      }

      id = R.id.tv_vote_num;
      AppCompatTextView tvVoteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteNum == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ArticleFlowItemLayoutBinding((ConstraintLayout) rootView, btnFollow, clFeedInfo,
          cvPostContent, deleteIv, exceptionIcon, exceptionLayout, exceptionLayoutContainer,
          exceptionText, flCircle, flPostContent, ivAuthorAvatar, ivMore, ivPostCircle,
          llAuthorInfo, llPostCircle, tvAuthorName, tvAuthorSignature, tvAuthorTag, tvCircleName,
          tvPostComment, tvPostCommentSum, tvPostDate, tvPostLike, tvPostSummary, tvPostTitle,
          tvPostTopics, tvVoteNum);
    }
    // getResourceName turns the integer id into its package:type/entry name, and throws
    // Resources.NotFoundException if rootView's resources have no such id.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed text and the resource name into the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
