/*
 * Binds the user_center_picture_item_content layout, a ConstraintLayout holding an ImageView and a
 * TextView. The inflate overloads inflate the layout and hand the root to bind, which finds both
 * children by id before calling the private constructor, so neither field can be null.
 */
package com.oppo.community.feature.usercenter.databinding;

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

import com.oppo.community.feature.usercenter.R;

public final class UserCenterPictureItemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPostPicture;

  @NonNull
  public final TextView tvPictureTag;

  private UserCenterPictureItemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPostPicture, @NonNull TextView tvPictureTag) {
    this.rootView = rootView;
    this.ivPostPicture = ivPostPicture;
    this.tvPictureTag = tvPictureTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout parameters are not applied until the view is added to a
   * container.
   */
  @NonNull
  public static UserCenterPictureItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; otherwise addView throws NullPointerException.
   */
  @NonNull
  public static UserCenterPictureItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root that bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.user_center_picture_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks iv_post_picture first and then tv_picture_tag; whichever is missing first is named in
   * the thrown NullPointerException.
   */
  @NonNull
  public static UserCenterPictureItemContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_post_picture;
      ImageView ivPostPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPostPicture == null) {
        break missingId;
      }

      id = R.id.tv_picture_tag;
      TextView tvPictureTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureTag == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new UserCenterPictureItemContentBinding((ConstraintLayout) rootView, ivPostPicture,
          tvPictureTag);
    }
    // id still holds the failing lookup's value, so the message names that child, for example
    // tv_picture_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
