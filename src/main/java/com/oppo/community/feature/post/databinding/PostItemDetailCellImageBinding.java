/*
 * Binds post_item_detail_cell_image: a RelativeLayout root holding an EffectiveAnimationView, a
 * TextView, a plain ImageView and a SubsamplingScaleImageView. inflate hands the parsed root to
 * bind, which looks up the four children in that order. The binding is built only when all four
 * are present. The first absent child ends the search, and its resource name goes into a
 * NullPointerException. Both image views are required, so a layout holding only one of them cannot
 * be bound.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.anim.EffectiveAnimationView;
import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.widget.longImage.SubsamplingScaleImageView;

public final class PostItemDetailCellImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final EffectiveAnimationView gifRingProgress;

  @NonNull
  public final TextView imagTag;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SubsamplingScaleImageView subsamplingImage;

  private PostItemDetailCellImageBinding(@NonNull RelativeLayout root,
      @NonNull EffectiveAnimationView gifRingProgress, @NonNull TextView imagTag,
      @NonNull ImageView image, @NonNull SubsamplingScaleImageView subsamplingImage) {
    this.root = root;
    this.gifRingProgress = gifRingProgress;
    this.imagTag = imagTag;
    this.image = image;
    this.subsamplingImage = subsamplingImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostItemDetailCellImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemDetailCellImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.post_item_detail_cell_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemDetailCellImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run gif_ringPb, imag_tag, image, sub_sc_iv_long_image; id keeps whichever one was
    // being searched when a break exits, so if image is missing, sub_sc_iv_long_image is never
    // searched and the message names image.
    missingId: {
      id = R.id.gif_ringPb;
      EffectiveAnimationView gifRingProgress = ViewBindings.findChildViewById(rootView, id);
      if (gifRingProgress == null) {
        break missingId;
      }

      id = R.id.imag_tag;
      TextView imagTag = ViewBindings.findChildViewById(rootView, id);
      if (imagTag == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sub_sc_iv_long_image;
      SubsamplingScaleImageView subsamplingImage = ViewBindings.findChildViewById(rootView, id);
      if (subsamplingImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new PostItemDetailCellImageBinding((RelativeLayout) rootView, gifRingProgress, imagTag,
          image, subsamplingImage);
    }
    // Reached only through a break, so id always holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
