/*
 * Binds the post_waterfall_recommend_thread layout, whose root is a CardView, to ten typed
 * children: images, text views, a LottieAnimationView, a ConstraintLayout and a plain View.
 * inflate builds the tree and hands it to bind. bind resolves the children one by one in field
 * order, so the tree must contain every id. The first absent id stops the lookup and is reported
 * in a NullPointerException. All fields are final and set only in the private constructor.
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
import com.oppo.community.feature.post.R;

public final class PostWaterfallRecommendThreadBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final ImageView ivPostCover;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final View liveTagContainer;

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

  private PostWaterfallRecommendThreadBinding(@NonNull CardView rootView,
      @NonNull ImageView ivAuthorAvatar, @NonNull ImageView ivPostCover,
      @NonNull ImageView ivVideoPlay, @NonNull View liveTagContainer,
      @NonNull LottieAnimationView lottieLikeNum,
      @NonNull ConstraintLayout praiseContainer, @NonNull ImageView praiseIcon,
      @NonNull TextView praiseNum, @NonNull TextView tvAuthorName,
      @NonNull TextView tvPostTitle) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostWaterfallRecommendThreadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout params ungenerated, and the card stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostWaterfallRecommendThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only lends layout params to the CardView root. The
    // explicit addView attaches it, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.post_waterfall_recommend_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostWaterfallRecommendThreadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from iv_author_avatar through tv_post_title. If praise_icon and tv_author_name
    // are both absent, the exception names praise_icon, since it comes first.
    missingId: {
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
      // Typed as plain View, so any view class with this id is accepted without a cast failure.
      View liveTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTagContainer == null) {
        break missingId;
      }

      id = R.id.lottie_like_num;
      // The lookup result is cast to LottieAnimationView on assignment. A view with this id but
      // another class throws ClassCastException rather than the missing-view NullPointerException.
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

      // Built only after all ten lookups succeed. The cast throws ClassCastException if the layout
      // root is not a CardView.
      return new PostWaterfallRecommendThreadBinding((CardView) rootView, ivAuthorAvatar,
          ivPostCover, ivVideoPlay, liveTagContainer, lottieLikeNum, praiseContainer, praiseIcon,
          praiseNum, tvAuthorName, tvPostTitle);
    }
    // id still holds the last id tried. getResourceName expands it to a name such as
    // package:id/praise_num for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
