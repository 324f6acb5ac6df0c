/*
 * Binds the circle_flow_post_feed_item_single_picture_content layout to typed fields for its
 * ConstraintLayout root, picture ImageView and tag TextView. It has the same shape and child ids
 * as the other picture bindings in this package but inflates its own layout resource. Both inflate
 * methods end in bind, which returns a fully set binding or throws a NullPointerException naming
 * the first missing id.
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

public final class CircleFlowPostFeedItemSinglePictureContentBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView pictureImage;

  @NonNull
  public final TextView pictureTag;

  private CircleFlowPostFeedItemSinglePictureContentBinding(@NonNull ConstraintLayout rootLayout,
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
  public static CircleFlowPostFeedItemSinglePictureContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleFlowPostFeedItemSinglePictureContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. Attaching happens through addView, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.circle_flow_post_feed_item_single_picture_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleFlowPostFeedItemSinglePictureContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Looked up before tv_picture_tag, so if both are absent the error names iv_post_picture.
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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CircleFlowPostFeedItemSinglePictureContentBinding((ConstraintLayout) rootView,
          pictureImage, pictureTag);
    }
    // id here is the first id whose lookup returned null, converted to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
