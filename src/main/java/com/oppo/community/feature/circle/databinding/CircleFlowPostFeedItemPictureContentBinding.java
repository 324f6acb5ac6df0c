/*
 * Binds the circle_flow_post_feed_item_picture_content layout, giving typed access to its
 * ConstraintLayout root, picture ImageView and tag TextView. The two inflate methods create the
 * tree and call bind. bind requires both children and otherwise throws a NullPointerException
 * naming the first missing id.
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

import com.oppo.community.feature.circle.R;

public final class CircleFlowPostFeedItemPictureContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView pictureImage;

  @NonNull
  public final TextView pictureTag;

  private CircleFlowPostFeedItemPictureContentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView pictureImage, @NonNull TextView pictureTag) {
    this.rootLayout = rootLayout;
    this.pictureImage = pictureImage;
    this.pictureTag = pictureTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CircleFlowPostFeedItemPictureContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleFlowPostFeedItemPictureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here. The explicit addView that follows needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.circle_flow_post_feed_item_picture_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleFlowPostFeedItemPictureContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // CircleDetailPictureItemContentBinding and
      // CircleFlowPostFeedItemSinglePictureContentBinding use the same ids, iv_post_picture and
      // tv_picture_tag. The lookup is limited to this rootView, so the shared names do not mix up
      // views from different layouts.
      id = R.id.iv_post_picture;
      ImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      id = R.id.tv_picture_tag;
      TextView pictureTag = ViewBindings.findChildViewById(rootView, id);
      if (pictureTag == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CircleFlowPostFeedItemPictureContentBinding((ConstraintLayout) rootView,
          pictureImage, pictureTag);
    }
    // Reached only by a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
