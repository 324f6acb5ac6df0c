/*
 * Binds the topic_item_hot_single layout, a ConstraintLayout root, to its look-topic button, cover
 * image, LoopViewPager2 of posts, post-count text and topic-name text. Callers inflate through one
 * of the two inflate overloads or pass an already inflated view to bind. bind resolves the five
 * children in a fixed order and constructs the holder only when all of them are present. Otherwise
 * it throws a NullPointerException naming the first absent id, and the holder is never built in a
 * partial state.
 */
package com.oppo.community.feature.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.core.service.widget.loop.LoopViewPager2;
import com.oppo.community.feature.topic.R;

public final class TopicItemHotSingleBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so the layout must keep that element at its
   * top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUIButton btnLookTopic;

  @NonNull
  public final ImageView ivTopicCover;

  @NonNull
  public final LoopViewPager2 rvScrollPost;

  @NonNull
  public final TextView tvPostSum;

  @NonNull
  public final TextView tvTopicName;

  private TopicItemHotSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIButton btnLookTopic, @NonNull ImageView ivTopicCover,
      @NonNull LoopViewPager2 rvScrollPost, @NonNull TextView tvPostSum,
      @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.btnLookTopic = btnLookTopic;
    this.ivTopicCover = ivTopicCover;
    this.rvScrollPost = rvScrollPost;
    this.tvPostSum = tvPostSum;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemHotSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and its layout_
    // attributes are not applied by any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemHotSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the parent supplies layout params only; the optional add below is
    // the single point where the view joins the parent, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.topic_item_hot_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemHotSingleBinding bind(@NonNull View rootView) {
    // Each lookup assigns its id here first, so after a break this value is exactly the id that
    // failed.
    int id;
    missingId: {
      id = R.id.btn_look_topic;
      COUIButton btnLookTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnLookTopic == null) {
        break missingId;
      }

      id = R.id.iv_topic_cover;
      ImageView ivTopicCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicCover == null) {
        break missingId;
      }

      // Typed as LoopViewPager2; if the view with this id is of another class, the assignment
      // fails with a ClassCastException rather than a null.
      id = R.id.rv_scroll_post;
      LoopViewPager2 rvScrollPost = ViewBindings.findChildViewById(rootView, id);
      if (rvScrollPost == null) {
        break missingId;
      }

      id = R.id.tv_post_sum;
      TextView tvPostSum = ViewBindings.findChildViewById(rootView, id);
      if (tvPostSum == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      return new TopicItemHotSingleBinding((ConstraintLayout) rootView, btnLookTopic, ivTopicCover,
          rvScrollPost, tvPostSum, tvTopicName);
    }
    // Lookup order decides the message: when btn_look_topic and iv_topic_cover exist but
    // rv_scroll_post is absent, the error names rv_scroll_post.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
