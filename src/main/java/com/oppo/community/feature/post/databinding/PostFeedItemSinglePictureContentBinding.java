/*
 * Holds the two typed child views of the post_feed_item_single_picture_content layout under a
 * ConstraintLayout root. bind looks up the picture and then the tag by id and throws
 * NullPointerException naming the first one absent. The inflate overloads build the layout and
 * then delegate to bind.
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

public final class PostFeedItemSinglePictureContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPostPicture;

  @NonNull
  public final TextView tvPictureTag;

  private PostFeedItemSinglePictureContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPostPicture, @NonNull TextView tvPictureTag) {
    this.rootView = rootView;
    this.ivPostPicture = ivPostPicture;
    this.tvPictureTag = tvPictureTag;
  }

  @NonNull
  public static PostFeedItemSinglePictureContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Because id is updated before each lookup, a break here means id names the missing view:
    // iv_post_picture if neither exists, tv_picture_tag if only the picture was found.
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

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // both children were found.
      return new PostFeedItemSinglePictureContentBinding((ConstraintLayout) rootView, ivPostPicture,
          tvPictureTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PostFeedItemSinglePictureContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostFeedItemSinglePictureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the returned view the layout root, so bind receives the
    // right view. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.post_feed_item_single_picture_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
