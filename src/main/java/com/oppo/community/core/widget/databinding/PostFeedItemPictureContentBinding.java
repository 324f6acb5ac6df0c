/*
 * Binds the post_feed_item_picture_content layout, whose ConstraintLayout root holds an image
 * view, a live tag container and a text tag. Both inflate overloads inflate the layout and pass
 * the root to bind, which looks up the three children and builds the binding. The
 * live_tag_container id is the same one the multi-item card binds.
 */
package com.oppo.community.core.widget.databinding;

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

import com.oppo.community.core.widget.R;

public final class PostFeedItemPictureContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPostPicture;

  @NonNull
  public final View liveTagContainer;

  /**
   * The root itself, cast in bind, so it is the same object getRoot returns and is never looked
   * up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvPictureTag;

  private PostFeedItemPictureContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPostPicture, @NonNull View liveTagContainer,
      @NonNull ConstraintLayout container, @NonNull TextView tvPictureTag) {
    this.rootView = rootView;
    this.ivPostPicture = ivPostPicture;
    this.liveTagContainer = liveTagContainer;
    this.container = container;
    this.tvPictureTag = tvPictureTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostFeedItemPictureContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostFeedItemPictureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_feed_item_picture_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the resource name of the first absent child. A root that is
   * not a ConstraintLayout throws ClassCastException once both earlier lookups have passed.
   */
  @NonNull
  public static PostFeedItemPictureContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // id keeps the last searched id, so the error path after a break reports exactly the lookup
    // that failed.
    missingId: {
      id = R.id.iv_post_picture;
      ImageView ivPostPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPostPicture == null) {
        break missingId;
      }

      id = R.id.live_tag_container;
      View liveTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTagContainer == null) {
        break missingId;
      }

      // No lookup; the root doubles as container, so this step cannot fail the missing-id check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_picture_tag;
      TextView tvPictureTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureTag == null) {
        break missingId;
      }

      return new PostFeedItemPictureContentBinding((ConstraintLayout) rootView, ivPostPicture,
          liveTagContainer, container, tvPictureTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
