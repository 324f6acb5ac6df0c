/*
 * Binds a media item layout with a RelativeLayout root that holds a loading animation, a text tag,
 * a plain tag view, a video player view, an image view and a subsampling scale image view. inflate
 * loads the layout and hands its root to bind. bind checks the six children one by one and builds
 * the binding only when all are present; otherwise it throws with the first missing id. The public
 * fields give callers direct handles to each child.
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
import com.oppo.community.core.service.widget.video.LivePhotoVideoPlayerView;
import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.widget.longImage.SubsamplingScaleImageView;

public final class ItemViewPaikeImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EffectiveAnimationView colorLoadingView;

  @NonNull
  public final TextView imagTag;

  /**
   * Typed as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View livePhotoTag;

  @NonNull
  public final LivePhotoVideoPlayerView livePhotoVideo;

  @NonNull
  public final ImageView sdvImg;

  @NonNull
  public final SubsamplingScaleImageView subScIvLongImage;

  private ItemViewPaikeImgBinding(@NonNull RelativeLayout rootView,
      @NonNull EffectiveAnimationView colorLoadingView, @NonNull TextView imagTag,
      @NonNull View livePhotoTag, @NonNull LivePhotoVideoPlayerView livePhotoVideo,
      @NonNull ImageView sdvImg, @NonNull SubsamplingScaleImageView subScIvLongImage) {
    this.rootView = rootView;
    this.colorLoadingView = colorLoadingView;
    this.imagTag = imagTag;
    this.livePhotoTag = livePhotoTag;
    this.livePhotoVideo = livePhotoVideo;
    this.sdvImg = sdvImg;
    this.subScIvLongImage = subScIvLongImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPaikeImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPaikeImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the inflated root. The root is attached by
    // hand afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_paike_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPaikeImgBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one jumps to the exception below.
    int id;
    // The six lookups follow the order of the fields. The first one that returns null ends the
    // block with id set to it, so later children are not checked.
    missingId: {
      id = R.id.color_loading_view;
      EffectiveAnimationView colorLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (colorLoadingView == null) {
        break missingId;
      }

      id = R.id.imag_tag;
      TextView imagTag = ViewBindings.findChildViewById(rootView, id);
      if (imagTag == null) {
        break missingId;
      }

      id = R.id.live_photo_tag;
      View livePhotoTag = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoTag == null) {
        break missingId;
      }

      id = R.id.live_photo_video;
      // findChildViewById returns whatever type the receiving variable declares. If this id were
      // bound to a view of another class, the assignment would fail with ClassCastException
      // instead of the missing-view exception.
      LivePhotoVideoPlayerView livePhotoVideo = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoVideo == null) {
        break missingId;
      }

      id = R.id.sdv_img;
      ImageView sdvImg = ViewBindings.findChildViewById(rootView, id);
      if (sdvImg == null) {
        break missingId;
      }

      id = R.id.sub_sc_iv_long_image;
      SubsamplingScaleImageView subScIvLongImage = ViewBindings.findChildViewById(rootView, id);
      if (subScIvLongImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws before any binding is built.
      return new ItemViewPaikeImgBinding((RelativeLayout) rootView, colorLoadingView, imagTag,
          livePhotoTag, livePhotoVideo, sdvImg, subScIvLongImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
