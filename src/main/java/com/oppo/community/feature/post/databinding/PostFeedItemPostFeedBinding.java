/*
 * Holds typed references to the views of the post_feed_item_post_feed layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the layout and passes its root to
 * bind, or a caller passes an already inflated view straight to bind. bind resolves all 28 child
 * ids, casts the root to ExposureConstraintLayout and hands everything to the private constructor.
 * Every reference is final and non-null, so after construction the binding's references never
 * change, and getRoot returns the same root that bind received.
 */
package com.oppo.community.feature.post.databinding;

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
import com.heytap.store.product_support.widget.ExposureConstraintLayout;
import com.oppo.community.feature.post.R;

/**
 * Implementing ViewBinding lets generic code obtain the root through getRoot, while this class
 * narrows the return type to ExposureConstraintLayout so direct callers need no cast.
 */
public final class PostFeedItemPostFeedBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it with its concrete type.
   */
  @NonNull
  private final ExposureConstraintLayout rootView;

  @NonNull
  public final COUIButton btnFollow;

  @NonNull
  public final ConstraintLayout clFeedInfo;

  @NonNull
  public final ConstraintLayout clFeedItem;

  @NonNull
  public final ConstraintLayout clFeedMaybeInterested;

  @NonNull
  public final ConstraintLayout clNofeedHead;

  @NonNull
  public final CardView cvPostContent;

  @NonNull
  public final FrameLayout flCircle;

  @NonNull
  public final FrameLayout flPostContent;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final ImageView ivInterestedClose;

  @NonNull
  public final ImageView ivPostCircle;

  /**
   * Declared as ConstraintLayout, so the view carrying this id in the layout must be a
   * ConstraintLayout or bind fails with ClassCastException.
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
  public final TextView tvNoFocusContent;

  @NonNull
  public final TextView tvPostComment;

  /**
   * Typed as CheckedTextView, so besides text it carries a checked state that callers can read and
   * set.
   */
  @NonNull
  public final CheckedTextView tvPostCommentSum;

  @NonNull
  public final TextView tvPostDate;

  /**
   * Also a CheckedTextView, with its own checked state independent of tvPostCommentSum.
   */
  @NonNull
  public final CheckedTextView tvPostLike;

  @NonNull
  public final TextView tvPostSummary;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final TextView tvPostTopics;

  @NonNull
  public final TextView tvRecommendTitle;

  /**
   * Held only as a plain View, so callers get no type-specific methods for it.
   */
  @NonNull
  public final View vFeedDivider;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found before any field is assigned.
   */
  private PostFeedItemPostFeedBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull COUIButton btnFollow, @NonNull ConstraintLayout clFeedInfo,
      @NonNull ConstraintLayout clFeedItem, @NonNull ConstraintLayout clFeedMaybeInterested,
      @NonNull ConstraintLayout clNofeedHead, @NonNull CardView cvPostContent,
      @NonNull FrameLayout flCircle, @NonNull FrameLayout flPostContent,
      @NonNull ImageView ivAuthorAvatar, @NonNull ImageView ivHeaderBg,
      @NonNull ImageView ivInterestedClose, @NonNull ImageView ivPostCircle,
      @NonNull ConstraintLayout llAuthorInfo, @NonNull LinearLayout llPostCircle,
      @NonNull TextView tvAuthorName, @NonNull TextView tvAuthorSignature,
      @NonNull TextView tvAuthorTag, @NonNull TextView tvCircleName,
      @NonNull TextView tvNoFocusContent, @NonNull TextView tvPostComment,
      @NonNull CheckedTextView tvPostCommentSum, @NonNull TextView tvPostDate,
      @NonNull CheckedTextView tvPostLike, @NonNull TextView tvPostSummary,
      @NonNull TextView tvPostTitle, @NonNull TextView tvPostTopics,
      @NonNull TextView tvRecommendTitle, @NonNull View vFeedDivider) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.clFeedInfo = clFeedInfo;
    this.clFeedItem = clFeedItem;
    this.clFeedMaybeInterested = clFeedMaybeInterested;
    this.clNofeedHead = clNofeedHead;
    this.cvPostContent = cvPostContent;
    this.flCircle = flCircle;
    this.flPostContent = flPostContent;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivHeaderBg = ivHeaderBg;
    this.ivInterestedClose = ivInterestedClose;
    this.ivPostCircle = ivPostCircle;
    this.llAuthorInfo = llAuthorInfo;
    this.llPostCircle = llPostCircle;
    this.tvAuthorName = tvAuthorName;
    this.tvAuthorSignature = tvAuthorSignature;
    this.tvAuthorTag = tvAuthorTag;
    this.tvCircleName = tvCircleName;
    this.tvNoFocusContent = tvNoFocusContent;
    this.tvPostComment = tvPostComment;
    this.tvPostCommentSum = tvPostCommentSum;
    this.tvPostDate = tvPostDate;
    this.tvPostLike = tvPostLike;
    this.tvPostSummary = tvPostSummary;
    this.tvPostTitle = tvPostTitle;
    this.tvPostTopics = tvPostTopics;
    this.tvRecommendTitle = tvRecommendTitle;
    this.vFeedDivider = vFeedDivider;
  }

  /**
   * Resolves every required child beneath rootView and returns a binding. It throws
   * NullPointerException naming the first id not found, or ClassCastException if a found view, or
   * rootView itself, is not the declared type.
   */
  @NonNull
  public static PostFeedItemPostFeedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it. id always
    // holds the id of the last lookup attempted, so after a break it names the one that failed.
    // For example, if btn_follow and cl_feed_info resolve but cl_feed_item does not, the break
    // leaves id set to R.id.cl_feed_item.
    missingId: {
      id = R.id.btn_follow;
      // findChildViewById's return type is inferred from the local variable, so a view of a
      // different type at this id throws ClassCastException on this assignment rather than
      // yielding null.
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

      id = R.id.cl_feed_maybe_interested;
      ConstraintLayout clFeedMaybeInterested = ViewBindings.findChildViewById(rootView, id);
      if (clFeedMaybeInterested == null) {
        break missingId;
      }

      id = R.id.cl_nofeed_head;
      ConstraintLayout clNofeedHead = ViewBindings.findChildViewById(rootView, id);
      if (clNofeedHead == null) {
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

      id = R.id.iv_header_bg;
      ImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.iv_interested_close;
      ImageView ivInterestedClose = ViewBindings.findChildViewById(rootView, id);
      if (ivInterestedClose == null) {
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

      id = R.id.tv_no_focus_content;
      TextView tvNoFocusContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFocusContent == null) {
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

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.v_feed_divider;
      View vFeedDivider = ViewBindings.findChildViewById(rootView, id);
      if (vFeedDivider == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The cast requires the layout's root to be an
      // ExposureConstraintLayout, and any other root type throws ClassCastException here, after
      // the child lookups.
      return new PostFeedItemPostFeedBinding((ExposureConstraintLayout) rootView, btnFollow,
          clFeedInfo, clFeedItem, clFeedMaybeInterested, clNofeedHead, cvPostContent, flCircle,
          flPostContent, ivAuthorAvatar, ivHeaderBg, ivInterestedClose, ivPostCircle, llAuthorInfo,
          llPostCircle, tvAuthorName, tvAuthorSignature, tvAuthorTag, tvCircleName,
          tvNoFocusContent, tvPostComment, tvPostCommentSum, tvPostDate, tvPostLike, tvPostSummary,
          tvPostTitle, tvPostTopics, tvRecommendTitle, vFeedDivider);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an exception instead of a null return, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, LayoutInflater cannot turn the root element's layout attributes into
   * LayoutParams, so the view receives default parameters when it is later added to a container.
   */
  @NonNull
  public static PostFeedItemPostFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostFeedItemPostFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which is what bind needs. Parent is still passed so the root's layout attributes
    // become LayoutParams suited to that parent.
    View root = inflater.inflate(R.layout.post_feed_item_post_feed, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is attached before bind runs, so a failed lookup throws after the view is already
    // in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
