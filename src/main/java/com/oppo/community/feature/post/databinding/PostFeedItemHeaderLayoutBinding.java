/*
 * Binds the feed item header layout, a ConstraintLayout root holding a background ImageView and a
 * TextView under tv_no_focus_content. The inflate overloads build
 * R.layout.post_feed_item_header_layout and hand the root to bind. bind checks iv_header_bg before
 * tv_no_focus_content and throws naming the first missing id, so both fields are set on any
 * returned instance.
 */
package com.oppo.community.feature.post.databinding;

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

import com.oppo.community.feature.post.R;

public final class PostFeedItemHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final TextView tvNoFocusContent;

  private PostFeedItemHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHeaderBg, @NonNull TextView tvNoFocusContent) {
    this.rootView = rootView;
    this.ivHeaderBg = ivHeaderBg;
    this.tvNoFocusContent = tvNoFocusContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostFeedItemHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostFeedItemHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to LayoutInflater without attaching keeps the result the header root
    // while still resolving its LayoutParams for that parent.
    View root = inflater.inflate(R.layout.post_feed_item_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostFeedItemHeaderLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // When both ids are absent, iv_header_bg is the one reported, because it is checked first.
      id = R.id.iv_header_bg;
      ImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.tv_no_focus_content;
      TextView tvNoFocusContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFocusContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other top element throws ClassCastException here.
      return new PostFeedItemHeaderLayoutBinding((ConstraintLayout) rootView, ivHeaderBg,
          tvNoFocusContent);
    }
    // Reached only by a break, with id holding the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
