/*
 * Binds the post picture content item, a ConstraintLayout root with an ImageView for the picture
 * and a TextView tag. Inflation always goes through bind, which finds iv_post_picture and then
 * tv_picture_tag under the root, and throws a NullPointerException naming the first one missing.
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

public final class UserFeedItemPictureContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPostPicture;

  @NonNull
  public final TextView tvPictureTag;

  private UserFeedItemPictureContentBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static UserFeedItemPictureContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFeedItemPictureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching because inflate with true would return the parent rather than
    // this item's root.
    View root = inflater.inflate(R.layout.user_feed_item_picture_content, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFeedItemPictureContentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup exits this block with id set to the ID that failed.
    missingId: {
      id = R.id.iv_post_picture;
      // Checked first, so if both views are missing, the message names iv_post_picture.
      ImageView ivPostPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPostPicture == null) {
        break missingId;
      }

      id = R.id.tv_picture_tag;
      TextView tvPictureTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureTag == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new UserFeedItemPictureContentBinding((ConstraintLayout) rootView, ivPostPicture,
          tvPictureTag);
    }
    // The failing ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
