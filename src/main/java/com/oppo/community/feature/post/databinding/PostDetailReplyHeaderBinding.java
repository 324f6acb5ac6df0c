/*
 * Binds the reply header layout, a ConstraintLayout root, to five typed descendants. The inflate
 * overloads build R.layout.post_detail_reply_header and call bind. bind checks the ids in
 * alphabetical field order and leaves at the first absent one, so every returned instance carries
 * all five children.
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
import com.oppo.community.feature.post.widget.PaikeDetailView;

public final class PostDetailReplyHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so the view under imageview_level must be a TextView or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView imageviewLevel;

  @NonNull
  public final ImageView sdvImg;

  @NonNull
  public final ImageView sdvUser;

  @NonNull
  public final PaikeDetailView tvComment;

  @NonNull
  public final TextView txvName;

  private PostDetailReplyHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView imageviewLevel, @NonNull ImageView sdvImg, @NonNull ImageView sdvUser,
      @NonNull PaikeDetailView tvComment, @NonNull TextView txvName) {
    this.rootView = rootView;
    this.imageviewLevel = imageviewLevel;
    this.sdvImg = sdvImg;
    this.sdvUser = sdvUser;
    this.tvComment = tvComment;
    this.txvName = txvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailReplyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailReplyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams during inflation; attaching, if requested, happens
    // through addView so the returned root stays the header itself.
    View root = inflater.inflate(R.layout.post_detail_reply_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailReplyHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.imageview_level;
      TextView imageviewLevel = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLevel == null) {
        break missingId;
      }

      id = R.id.sdv_img;
      ImageView sdvImg = ViewBindings.findChildViewById(rootView, id);
      if (sdvImg == null) {
        break missingId;
      }

      // With both sdv_user and txv_name absent, the message names sdv_user, since it is checked
      // third and the block is left at the first failure.
      id = R.id.sdv_user;
      ImageView sdvUser = ViewBindings.findChildViewById(rootView, id);
      if (sdvUser == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      PaikeDetailView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.txv_name;
      TextView txvName = ViewBindings.findChildViewById(rootView, id);
      if (txvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other top element throws ClassCastException here,
      // after all five lookups succeeded.
      return new PostDetailReplyHeaderBinding((ConstraintLayout) rootView, imageviewLevel, sdvImg,
          sdvUser, tvComment, txvName);
    }
    // getResourceName gives the id's package:type/entry name for the message rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
