/*
 * Binds the views of the post_card_one_item layout to typed final fields, one per required child
 * plus the root. Both inflate overloads inflate that layout and hand the root to bind. bind finds
 * each of the twenty-five required children by id in a fixed order and passes them to the private
 * constructor. The root must be a CommunityExposureConstraintLayout and is reachable both through
 * getRoot and through exposureLayout. The like container, like animation, like count and vote
 * count use the same ids (cl_likeprise, lottie_like_num, tv_community_like_num, tv_vote_num) as
 * the multi-item card's binding.
 */
package com.oppo.community.core.widget.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout;
import com.oppo.community.core.service.widget.LabelTextView;
import com.oppo.community.core.widget.R;

public final class PostCardOneItemBinding implements ViewBinding {
  /**
   * Backing value for getRoot. It is filled by casting the view passed to bind, so binding a root
   * of another class throws ClassCastException.
   */
  @NonNull
  private final CommunityExposureConstraintLayout rootView;

  @NonNull
  public final COUIButton btnFollow;

  @NonNull
  public final ConstraintLayout clFeedInfo;

  @NonNull
  public final ConstraintLayout clFeedItem;

  @NonNull
  public final LinearLayout clLikePrise;

  @NonNull
  public final CardView cvPostContent;

  /**
   * Refers to the root itself rather than to a child, so it holds the same object getRoot returns
   * and is never part of the missing-id check.
   */
  @NonNull
  public final CommunityExposureConstraintLayout exposureLayout;

  @NonNull
  public final FrameLayout flCircle;

  @NonNull
  public final FrameLayout flPostContent;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final ImageView ivPostCircle;

  /**
   * Declared as ConstraintLayout, so the ll_author_info element must be a ConstraintLayout or a
   * subclass, or bind fails with ClassCastException when assigning it.
   */
  @NonNull
  public final ConstraintLayout llAuthorInfo;

  /**
   * Declared as LinearLayout, so the ll_post_circle element must be a LinearLayout or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final LinearLayout llPostCircle;

  @NonNull
  public final LottieAnimationView lottieLikeNum;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvAuthorSignature;

  @NonNull
  public final TextView tvAuthorTag;

  @NonNull
  public final TextView tvCircleName;

  @NonNull
  public final AppCompatTextView tvCommunityLikeNum;

  @NonNull
  public final TextView tvPostComment;

  /**
   * A CheckedTextView, so besides its text it carries a checked state that callers can read or
   * set.
   */
  @NonNull
  public final CheckedTextView tvPostCommentSum;

  @NonNull
  public final TextView tvPostDate;

  @NonNull
  public final TextView tvPostSummary;

  @NonNull
  public final LabelTextView tvPostTitle;

  @NonNull
  public final TextView tvPostTopics;

  @NonNull
  public final AppCompatTextView tvVoteNum;

  /**
   * Typed as plain View; bind only checks that an element with v_feed_divider exists, whatever its
   * class.
   */
  @NonNull
  public final View vFeedDivider;

  /**
   * Private so that every instance comes from bind, which supplies only views it has found. The
   * constructor only stores the references.
   */
  private PostCardOneItemBinding(@NonNull CommunityExposureConstraintLayout rootView,
      @NonNull COUIButton btnFollow, @NonNull ConstraintLayout clFeedInfo,
      @NonNull ConstraintLayout clFeedItem, @NonNull LinearLayout clLikePrise,
      @NonNull CardView cvPostContent, @NonNull CommunityExposureConstraintLayout exposureLayout,
      @NonNull FrameLayout flCircle, @NonNull FrameLayout flPostContent,
      @NonNull ImageView ivAuthorAvatar, @NonNull ImageView ivPostCircle,
      @NonNull ConstraintLayout llAuthorInfo, @NonNull LinearLayout llPostCircle,
      @NonNull LottieAnimationView lottieLikeNum, @NonNull TextView tvAuthorName,
      @NonNull TextView tvAuthorSignature, @NonNull TextView tvAuthorTag,
      @NonNull TextView tvCircleName, @NonNull AppCompatTextView tvCommunityLikeNum,
      @NonNull TextView tvPostComment, @NonNull CheckedTextView tvPostCommentSum,
      @NonNull TextView tvPostDate, @NonNull TextView tvPostSummary,
      @NonNull LabelTextView tvPostTitle, @NonNull TextView tvPostTopics,
      @NonNull AppCompatTextView tvVoteNum, @NonNull View vFeedDivider) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.clFeedInfo = clFeedInfo;
    this.clFeedItem = clFeedItem;
    this.clLikePrise = clLikePrise;
    this.cvPostContent = cvPostContent;
    this.exposureLayout = exposureLayout;
    this.flCircle = flCircle;
    this.flPostContent = flPostContent;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivPostCircle = ivPostCircle;
    this.llAuthorInfo = llAuthorInfo;
    this.llPostCircle = llPostCircle;
    this.lottieLikeNum = lottieLikeNum;
    this.tvAuthorName = tvAuthorName;
    this.tvAuthorSignature = tvAuthorSignature;
    this.tvAuthorTag = tvAuthorTag;
    this.tvCircleName = tvCircleName;
    this.tvCommunityLikeNum = tvCommunityLikeNum;
    this.tvPostComment = tvPostComment;
    this.tvPostCommentSum = tvPostCommentSum;
    this.tvPostDate = tvPostDate;
    this.tvPostSummary = tvPostSummary;
    this.tvPostTitle = tvPostTitle;
    this.tvPostTopics = tvPostTopics;
    this.tvVoteNum = tvVoteNum;
    this.vFeedDivider = vFeedDivider;
  }

  @Override
  @NonNull
  public CommunityExposureConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller decides where the returned root goes.
   */
  @NonNull
  public static PostCardOneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so inflation uses parent only for layout params; attaching is
   * then done by addView when attachToParent is true. parent must be non-null in that case.
   */
  @NonNull
  public static PostCardOneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_card_one_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a fully populated binding or throws NullPointerException naming a required
   * child that is absent. A child found with an incompatible class throws ClassCastException at
   * its typed assignment instead.
   */
  @NonNull
  public static PostCardOneItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path with id
    // still set to the failed lookup. Only the first miss in this order is named: with btn_follow
    // and v_feed_divider both absent, the message names btn_follow.
    missingId: {
      id = R.id.btn_follow;
      COUIButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.cl_feed_info;
      ConstraintLayout clFeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (clFeedInfo == null) {
        break missingId;
      }

      id = R.id.cl_feed_item;
      ConstraintLayout clFeedItem = ViewBindings.findChildViewById(rootView, id);
      if (clFeedItem == null) {
        break missingId;
      }

      id = R.id.cl_likeprise;
      LinearLayout clLikePrise = ViewBindings.findChildViewById(rootView, id);
      if (clLikePrise == null) {
        break missingId;
      }

      id = R.id.cv_post_content;
      CardView cvPostContent = ViewBindings.findChildViewById(rootView, id);
      if (cvPostContent == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so this step cannot break out. It
      // throws ClassCastException if the root has another class.
      CommunityExposureConstraintLayout exposureLayout = (CommunityExposureConstraintLayout) rootView;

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

      id = R.id.lottie_like_num;
      LottieAnimationView lottieLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (lottieLikeNum == null) {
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

      id = R.id.tv_community_like_num;
      AppCompatTextView tvCommunityLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityLikeNum == null) {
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

      id = R.id.tv_post_summary;
      TextView tvPostSummary = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.v_feed_divider;
      View vFeedDivider = ViewBindings.findChildViewById(rootView, id);
      if (vFeedDivider == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups found their view. The root is cast once more for
      // the private rootView field, so rootView and exposureLayout are the same object.
      return new PostCardOneItemBinding((CommunityExposureConstraintLayout) rootView, btnFollow,
          clFeedInfo, clFeedItem, clLikePrise, cvPostContent, exposureLayout, flCircle,
          flPostContent, ivAuthorAvatar, ivPostCircle, llAuthorInfo, llPostCircle, lottieLikeNum,
          tvAuthorName, tvAuthorSignature, tvAuthorTag, tvCircleName, tvCommunityLikeNum,
          tvPostComment, tvPostCommentSum, tvPostDate, tvPostSummary, tvPostTitle, tvPostTopics,
          tvVoteNum, vFeedDivider);
    }
    // Resolves the failed numeric id to its package:type/entry resource name, so the exception
    // message identifies the layout element instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
