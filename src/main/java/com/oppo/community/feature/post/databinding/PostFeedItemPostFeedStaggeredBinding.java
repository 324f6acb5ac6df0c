/*
 * Holds typed references to the views of the post_feed_item_post_feed_staggered layout, whose root
 * is a CardView. The inflate overloads build the layout and feed its root to bind, which resolves
 * 11 child ids in a fixed order, casts the root and passes all of them to the private constructor.
 * The references are final and non-null, so a binding exists only when every lookup succeeded.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;
import com.oppo.community.feature.post.R;

public final class PostFeedItemPostFeedStaggeredBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The ExposureConstraintLayout here is a child found by id inside the CardView root, not the
   * root itself as in the non-staggered binding.
   */
  @NonNull
  public final ExposureConstraintLayout cardContainer;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final ImageView ivPostCover;

  @NonNull
  public final ImageView ivVideoPlay;

  /**
   * Held as a plain View, so the layout may use any view type at this id.
   */
  @NonNull
  public final View liveTagContainer;

  /**
   * Typed as Lottie's LottieAnimationView, so callers can drive its animation through that class's
   * methods.
   */
  @NonNull
  public final LottieAnimationView lottieLikeNum;

  @NonNull
  public final ConstraintLayout praiseContainer;

  @NonNull
  public final ImageView praiseIcon;

  @NonNull
  public final TextView praiseNum;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvPostTitle;

  private PostFeedItemPostFeedStaggeredBinding(@NonNull CardView rootView,
      @NonNull ExposureConstraintLayout cardContainer, @NonNull ImageView ivAuthorAvatar,
      @NonNull ImageView ivPostCover, @NonNull ImageView ivVideoPlay,
      @NonNull View liveTagContainer, @NonNull LottieAnimationView lottieLikeNum,
      @NonNull ConstraintLayout praiseContainer, @NonNull ImageView praiseIcon,
      @NonNull TextView praiseNum, @NonNull TextView tvAuthorName,
      @NonNull TextView tvPostTitle) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivPostCover = ivPostCover;
    this.ivVideoPlay = ivVideoPlay;
    this.liveTagContainer = liveTagContainer;
    this.lottieLikeNum = lottieLikeNum;
    this.praiseContainer = praiseContainer;
    this.praiseIcon = praiseIcon;
    this.praiseNum = praiseNum;
    this.tvAuthorName = tvAuthorName;
    this.tvPostTitle = tvPostTitle;
  }

  @NonNull
  public static PostFeedItemPostFeedStaggeredBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found; if
    // card_container resolves but iv_author_avatar does not, the message names iv_author_avatar.
    missingId: {
      id = R.id.card_container;
      // The cast to the declared type happens on this assignment, so a view of another type at
      // this id throws ClassCastException rather than being reported as missing.
      ExposureConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.iv_author_avatar;
      ImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_post_cover;
      ImageView ivPostCover = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.lottie_like_num;
      LottieAnimationView lottieLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (lottieLikeNum == null) {
        break missingId;
      }

      id = R.id.praise_container;
      ConstraintLayout praiseContainer = ViewBindings.findChildViewById(rootView, id);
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
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException even after all 11
      // children were found.
      return new PostFeedItemPostFeedStaggeredBinding((CardView) rootView, cardContainer,
          ivAuthorAvatar, ivPostCover, ivVideoPlay, liveTagContainer, lottieLikeNum,
          praiseContainer, praiseIcon, praiseNum, tvAuthorName, tvPostTitle);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PostFeedItemPostFeedStaggeredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostFeedItemPostFeedStaggeredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, which bind
    // requires. Attaching is done by hand below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.post_feed_item_post_feed_staggered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
