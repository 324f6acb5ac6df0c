/*
 * Inflates the circle_item_hot_single layout and holds its ConstraintLayout root with five
 * required children: a button, a cover image, a LoopViewPager2 and two text views. The two inflate
 * overloads funnel into bind, which looks up each ID in a fixed order. bind either returns a fully
 * populated instance or throws on the first missing ID, so no public field can be null once
 * construction has happened.
 */
package com.oppo.community.feature.circle.databinding;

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
import com.oppo.community.feature.circle.R;

public final class CircleItemHotSingleBinding implements ViewBinding {
  /**
   * Private and returned as ConstraintLayout through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final COUIButton btnLookCircle;

  @NonNull
  public final ImageView ivCircleCover;

  @NonNull
  public final LoopViewPager2 rvScrollPost;

  @NonNull
  public final TextView tvCircleDescription;

  @NonNull
  public final TextView tvCircleName;

  private CircleItemHotSingleBinding(@NonNull ConstraintLayout root,
      @NonNull COUIButton btnLookCircle, @NonNull ImageView ivCircleCover,
      @NonNull LoopViewPager2 rvScrollPost, @NonNull TextView tvCircleDescription,
      @NonNull TextView tvCircleName) {
    this.root = root;
    this.btnLookCircle = btnLookCircle;
    this.ivCircleCover = ivCircleCover;
    this.rvScrollPost = rvScrollPost;
    this.tvCircleDescription = tvCircleDescription;
    this.tvCircleName = tvCircleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircleItemHotSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemHotSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params. Attaching is deferred to addView so that
    // bind always receives the layout root. When attachToParent is true, the parent must not be
    // null.
    View root = inflater.inflate(R.layout.circle_item_hot_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemHotSingleBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. A failure on rv_scroll_post, for instance, breaks
    // out after btn_look_circle and iv_circle_cover have been found, and the error names
    // rv_scroll_post.
    int id;
    missingId: {
      id = R.id.btn_look_circle;
      COUIButton btnLookCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnLookCircle == null) {
        break missingId;
      }

      id = R.id.iv_circle_cover;
      ImageView ivCircleCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleCover == null) {
        break missingId;
      }

      id = R.id.rv_scroll_post;
      LoopViewPager2 rvScrollPost = ViewBindings.findChildViewById(rootView, id);
      if (rvScrollPost == null) {
        break missingId;
      }

      id = R.id.tv_circle_description;
      TextView tvCircleDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleDescription == null) {
        break missingId;
      }

      id = R.id.tv_circle_name;
      TextView tvCircleName = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleName == null) {
        break missingId;
      }

      // An unchecked cast. A root that is not a ConstraintLayout throws ClassCastException here,
      // after every child lookup has passed.
      return new CircleItemHotSingleBinding((ConstraintLayout) rootView, btnLookCircle,
          ivCircleCover, rvScrollPost, tvCircleDescription, tvCircleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Builds the message from the resource name, which getResourceName returns in the form
    // package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
