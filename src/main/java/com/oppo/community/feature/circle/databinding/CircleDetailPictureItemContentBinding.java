/*
 * Binds the circle_detail_picture_item_content layout, exposing its ConstraintLayout root plus the
 * picture ImageView and tag TextView found under it. Both inflate methods end in bind, which looks
 * up the two ids in order and throws a NullPointerException naming the first one it cannot find.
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

public final class CircleDetailPictureItemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView pictureImage;

  @NonNull
  public final TextView pictureTag;

  private CircleDetailPictureItemContentBinding(@NonNull ConstraintLayout rootLayout,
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
  public static CircleDetailPictureItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleDetailPictureItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent set layout params without attaching;
    // addView then attaches on request. So attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.circle_detail_picture_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleDetailPictureItemContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so if both views are absent the message names iv_post_picture.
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

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new CircleDetailPictureItemContentBinding((ConstraintLayout) rootView, pictureImage,
          pictureTag);
    }
    // Only reached by a break. id holds the id of the lookup that returned null, which is turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
