/*
 * Inflates the topic_item_topic_detail_waterfall_thread layout, whose root is a CardView, and
 * gathers twelve required child views into one immutable holder. Both inflate overloads build the
 * view tree without attaching and hand it to bind, which also accepts a tree inflated elsewhere.
 * bind checks the twelve ids one by one in a fixed order and builds the holder only when every
 * lookup succeeds. The first missing id stops the search and becomes a readable resource name in
 * the exception. The fields are public and final, so callers read the views straight from them
 * after binding.
 */
package com.oppo.community.feature.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.core.service.widget.LabelTextView;
import com.oppo.community.feature.topic.R;

public final class TopicItemTopicDetailWaterfallThreadBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final ImageView ivPostCover;

  @NonNull
  public final ImageView ivVideoPlay;

  /**
   * Typed only as View, so any view class under live_tag_container satisfies the binding. Callers
   * that need a specific subtype must cast it themselves.
   */
  @NonNull
  public final View liveTagContainer;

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
  public final TextView tvFollowLabel;

  @NonNull
  public final LabelTextView tvPostTitle;

  @NonNull
  public final AppCompatTextView tvVoteNum;

  private TopicItemTopicDetailWaterfallThreadBinding(@NonNull CardView rootView,
      @NonNull ImageView ivAuthorAvatar, @NonNull ImageView ivPostCover,
      @NonNull ImageView ivVideoPlay, @NonNull View liveTagContainer,
      @NonNull LottieAnimationView lottieLikeNum, @NonNull LinearLayout praiseContainer,
      @NonNull ImageView praiseIcon, @NonNull TextView praiseNum, @NonNull TextView tvAuthorName,
      @NonNull TextView tvFollowLabel, @NonNull LabelTextView tvPostTitle,
      @NonNull AppCompatTextView tvVoteNum) {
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
    this.tvFollowLabel = tvFollowLabel;
    this.tvPostTitle = tvPostTitle;
    this.tvVoteNum = tvVoteNum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemTopicDetailWaterfallThreadBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemTopicDetailWaterfallThreadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false builds layout params from it without attaching, so the
    // inflated root itself is what reaches bind.
    View root = inflater.inflate(R.layout.topic_item_topic_detail_waterfall_thread, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemTopicDetailWaterfallThreadBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported in the exception below.
    int id;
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

      id = R.id.tv_follow_label;
      TextView tvFollowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowLabel == null) {
        break missingId;
      }

      id = R.id.tv_post_title;
      // The lookup result is cast to the declared type. A tv_post_title element of a class other
      // than LabelTextView throws ClassCastException rather than being reported as missing.
      LabelTextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tv_vote_num;
      AppCompatTextView tvVoteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteNum == null) {
        break missingId;
      }

      // The root must be a CardView, matching getRoot's return type; another root type throws
      // ClassCastException.
      return new TopicItemTopicDetailWaterfallThreadBinding((CardView) rootView, ivAuthorAvatar,
          ivPostCover, ivVideoPlay, liveTagContainer, lottieLikeNum, praiseContainer, praiseIcon,
          praiseNum, tvAuthorName, tvFollowLabel, tvPostTitle, tvVoteNum);
    }
    // If praise_icon and tv_vote_num were both absent, the message names praise_icon, because it
    // is checked seventh and the search ends there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
