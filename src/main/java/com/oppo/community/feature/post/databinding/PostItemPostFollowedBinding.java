/*
 * Binds a layout rooted in a CardView whose fifteen required descendants are resolved once and
 * exposed as final fields. The inflate overloads only create the view tree and hand it to bind.
 * bind runs a fixed sequence of lookups, stops at the first that returns null and throws with that
 * id's resource name, so a returned holder always has every field set.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.business.component.widget.recommend.loop.view.LoopUserCardView;
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout;
import com.oppo.community.core.service.widget.LabelTextView;
import com.oppo.community.feature.post.R;

public final class PostItemPostFollowedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CommunityExposureConstraintLayout cardContainer;

  @NonNull
  public final ConstraintLayout clyPost;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final AppCompatImageView ivPostCover;

  @NonNull
  public final ImageView ivVideoPlay;

  /**
   * Declared as plain View, so whatever view class the layout puts at live_tag_container binds
   * here; the other fields would fail with ClassCastException if their view had an incompatible
   * class.
   */
  @NonNull
  public final View liveTagContainer;

  @NonNull
  public final LoopUserCardView loopUserCardView;

  @NonNull
  public final LottieAnimationView lottieLikeNum;

  @NonNull
  public final LinearLayout praiseContainer;

  @NonNull
  public final ImageView praiseIcon;

  @NonNull
  public final TextView praiseNum;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final LabelTextView tvPostTitle;

  @NonNull
  public final AppCompatTextView tvTopic;

  @NonNull
  public final AppCompatTextView tvVoteNum;

  /**
   * Private: instances come only from bind, which guarantees every argument is non-null.
   */
  private PostItemPostFollowedBinding(@NonNull CardView rootView,
      @NonNull CommunityExposureConstraintLayout cardContainer, @NonNull ConstraintLayout clyPost,
      @NonNull ImageView ivAuthorAvatar, @NonNull AppCompatImageView ivPostCover,
      @NonNull ImageView ivVideoPlay, @NonNull View liveTagContainer,
      @NonNull LoopUserCardView loopUserCardView, @NonNull LottieAnimationView lottieLikeNum,
      @NonNull LinearLayout praiseContainer, @NonNull ImageView praiseIcon,
      @NonNull TextView praiseNum, @NonNull TextView tvAuthorName,
      @NonNull LabelTextView tvPostTitle, @NonNull AppCompatTextView tvTopic,
      @NonNull AppCompatTextView tvVoteNum) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.clyPost = clyPost;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivPostCover = ivPostCover;
    this.ivVideoPlay = ivVideoPlay;
    this.liveTagContainer = liveTagContainer;
    this.loopUserCardView = loopUserCardView;
    this.lottieLikeNum = lottieLikeNum;
    this.praiseContainer = praiseContainer;
    this.praiseIcon = praiseIcon;
    this.praiseNum = praiseNum;
    this.tvAuthorName = tvAuthorName;
    this.tvPostTitle = tvPostTitle;
    this.tvTopic = tvTopic;
    this.tvVoteNum = tvVoteNum;
  }

  /**
   * Returns the CardView itself, the same object that was passed to bind or created by inflate.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemPostFollowedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the parent contributes layout params only; when attachToParent is true
   * the root is added with addView afterwards, which requires a non-null parent.
   */
  @NonNull
  public static PostItemPostFollowedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_item_post_followed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemPostFollowedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, each setting id before the search; the first null exits the
    // block, so later views are never searched and the error names only that first gap.
    missingId: {
      id = R.id.card_container;
      CommunityExposureConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.cly_post;
      ConstraintLayout clyPost = ViewBindings.findChildViewById(rootView, id);
      if (clyPost == null) {
        break missingId;
      }

      id = R.id.iv_author_avatar;
      ImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorAvatar == null) {
        break missingId;
      }

      // Example trace: if the layout lacks iv_post_cover, the three earlier lookups succeed, id
      // becomes iv_post_cover, the search returns null and control jumps to the throw with that
      // id.
      id = R.id.iv_post_cover;
      AppCompatImageView ivPostCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPostCover == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.live_tag_container;
      View liveTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTagContainer == null) {
        break missingId;
      }

      id = R.id.loopUserCardView;
      LoopUserCardView loopUserCardView = ViewBindings.findChildViewById(rootView, id);
      if (loopUserCardView == null) {
        break missingId;
      }

      id = R.id.lottie_like_num;
      LottieAnimationView lottieLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (lottieLikeNum == null) {
        break missingId;
      }

      id = R.id.praise_container;
      LinearLayout praiseContainer = ViewBindings.findChildViewById(rootView, id);
      if (praiseContainer == null) {
        break missingId;
      }

      id = R.id.praise_icon;
      ImageView praiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (praiseIcon == null) {
        break missingId;
      }

      id = R.id.praise_num;
      TextView praiseNum = ViewBindings.findChildViewById(rootView, id);
      if (praiseNum == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_post_title;
      LabelTextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      AppCompatTextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.tv_vote_num;
      AppCompatTextView tvVoteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteNum == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast to CardView throws
      // ClassCastException if the root is another ViewGroup type.
      return new PostItemPostFollowedBinding((CardView) rootView, cardContainer, clyPost,
          ivAuthorAvatar, ivPostCover, ivVideoPlay, liveTagContainer, loopUserCardView,
          lottieLikeNum, praiseContainer, praiseIcon, praiseNum, tvAuthorName, tvPostTitle, tvTopic,
          tvVoteNum);
    }
    // Resolves the id to its package:id/entry name for the message; the failure surfaces as a
    // NullPointerException rather than a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
