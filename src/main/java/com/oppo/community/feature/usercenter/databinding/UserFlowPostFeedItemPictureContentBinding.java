/*
 * Binds the flow-post picture content item, a ConstraintLayout root with an ImageView for the post
 * picture and a TextView tag. It uses the same IDs as the feed item picture binding. Both inflate
 * overloads delegate to bind, which looks up iv_post_picture and then tv_picture_tag, and throws a
 * NullPointerException naming the first missing ID.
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

public final class UserFlowPostFeedItemPictureContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPostPicture;

  @NonNull
  public final TextView tvPictureTag;

  private UserFlowPostFeedItemPictureContentBinding(@NonNull ConstraintLayout rootView,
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
  public static UserFlowPostFeedItemPictureContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFlowPostFeedItemPictureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching because inflate with true would return the parent instead of this
    // root.
    View root = inflater.inflate(R.layout.user_flow_post_feed_item_picture_content, parent, false);
    // Calling with true and a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFlowPostFeedItemPictureContentBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still naming the view that was not found.
    missingId: {
      id = R.id.iv_post_picture;
      // Checked before tv_picture_tag, so the message names this ID when both are absent.
      ImageView ivPostPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPostPicture == null) {
        break missingId;
      }

      id = R.id.tv_picture_tag;
      TextView tvPictureTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureTag == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires the root to be a
      // ConstraintLayout.
      return new UserFlowPostFeedItemPictureContentBinding((ConstraintLayout) rootView,
          ivPostPicture, tvPictureTag);
    }
    // Uses the resource name of the failing ID so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
