/*
 * Inflates the circle_item_hot_post layout and binds its FrameLayout root plus an avatar ImageView
 * and a content TextView. Either inflate overload ends in bind, which fails fast with the name of
 * the first missing ID, so the two public fields are never null.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.circle.R;

public final class CircleItemHotPostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final TextView tvPostContent;

  private CircleItemHotPostBinding(@NonNull FrameLayout root, @NonNull ImageView ivAuthorAvatar,
      @NonNull TextView tvPostContent) {
    this.root = root;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.tvPostContent = tvPostContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircleItemHotPostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are dropped and it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemHotPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. If attachToParent is true, addView attaches the root afterward,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.circle_item_hot_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemHotPostBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up. A layout that has iv_author_avatar but lacks tv_post_content
    // reports tv_post_content.
    int id;
    missingId: {
      id = R.id.iv_author_avatar;
      ImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.tv_post_content;
      TextView tvPostContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPostContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new CircleItemHotPostBinding((FrameLayout) rootView, ivAuthorAvatar, tvPostContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
