/*
 * Binds the topic_item_hot_pager layout, whose top element is a CardView, to seven typed child
 * fields: a watch button, an avatar container, the cover image, a recycler of hot posts, a
 * member-count text, a topic-name text and a mask view. The inflate overloads create the view tree
 * and pass it to bind, which resolves every child below the root before it constructs the holder.
 * The holder keeps only final references, so one instance stays tied to one inflated tree. A
 * missing child makes bind throw a NullPointerException carrying that view's resource name.
 */
package com.oppo.community.feature.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.core.service.widget.AutoPollRecyclerView;
import com.oppo.community.feature.topic.R;

public final class TopicItemHotPagerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to CardView, so a layout with a different top
   * element fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final COUIButton btnWatch;

  @NonNull
  public final FrameLayout flAvatarContain;

  @NonNull
  public final ImageView ivTopicCover;

  @NonNull
  public final AutoPollRecyclerView rvHotPost;

  @NonNull
  public final TextView tvMemberSum;

  @NonNull
  public final TextView tvTopicName;

  @NonNull
  public final View viewMask;

  private TopicItemHotPagerBinding(@NonNull CardView rootView, @NonNull COUIButton btnWatch,
      @NonNull FrameLayout flAvatarContain, @NonNull ImageView ivTopicCover,
      @NonNull AutoPollRecyclerView rvHotPost, @NonNull TextView tvMemberSum,
      @NonNull TextView tvTopicName, @NonNull View viewMask) {
    this.rootView = rootView;
    this.btnWatch = btnWatch;
    this.flAvatarContain = flAvatarContain;
    this.ivTopicCover = ivTopicCover;
    this.rvHotPost = rvHotPost;
    this.tvMemberSum = tvMemberSum;
    this.tvTopicName = tvTopicName;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemHotPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to turn them into layout
    // params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemHotPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually keeps parent-derived layout params while
    // leaving the add optional; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.topic_item_hot_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemHotPagerBinding bind(@NonNull View rootView) {
    // Holds the id of the step in progress, so the code after the labelled block knows which
    // lookup broke out.
    int id;
    missingId: {
      // The lookups run in a fixed order, btn_watch first and view_mask last, and the first null
      // ends the search.
      id = R.id.btn_watch;
      COUIButton btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.fl_avatar_contain;
      FrameLayout flAvatarContain = ViewBindings.findChildViewById(rootView, id);
      if (flAvatarContain == null) {
        break missingId;
      }

      id = R.id.iv_topic_cover;
      ImageView ivTopicCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicCover == null) {
        break missingId;
      }

      id = R.id.rv_hot_post;
      AutoPollRecyclerView rvHotPost = ViewBindings.findChildViewById(rootView, id);
      if (rvHotPost == null) {
        break missingId;
      }

      id = R.id.tv_member_sum;
      TextView tvMemberSum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberSum == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      return new TopicItemHotPagerBinding((CardView) rootView, btnWatch, flAvatarContain,
          ivTopicCover, rvHotPost, tvMemberSum, tvTopicName, viewMask);
    }
    // getResourceName converts the numeric id into its package-qualified name, so the message
    // points at the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
