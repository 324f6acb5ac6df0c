/*
 * Binds the views of the image_preview_item_layout resource to typed fields: a live-photo video
 * player, a live tag container and a subsampling image view under a RelativeLayout root. The
 * inflate methods build the view tree and pass its root to bind. bind looks up each child by id
 * and builds the binding only when all three are found. Otherwise it throws, naming the first id
 * that was missing.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.platform.imagepicker.picker.widget.longimage.SubsamplingScaleImageView;
import com.oppo.community.core.service.R;
import com.oppo.community.core.service.widget.video.LivePhotoVideoPlayerView;

public final class ImagePreviewItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LivePhotoVideoPlayerView livePhotoVideoPlayer;

  @NonNull
  public final View liveTagContainer;

  @NonNull
  public final SubsamplingScaleImageView subSamplingScaleImageView;

  private ImagePreviewItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LivePhotoVideoPlayerView livePhotoVideoPlayer, @NonNull View liveTagContainer,
      @NonNull SubsamplingScaleImageView subSamplingScaleImageView) {
    this.rootView = rootView;
    this.livePhotoVideoPlayer = livePhotoVideoPlayer;
    this.liveTagContainer = liveTagContainer;
    this.subSamplingScaleImageView = subSamplingScaleImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the new layout root rather than the
    // parent, so bind always receives the item's own view; attaching is then done by hand just
    // below.
    View root = inflater.inflate(R.layout.image_preview_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewItemLayoutBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // The labelled block is left by break at the first lookup that fails, so later lookups are
    // skipped and id still holds the failing id for the message below.
    missingId: {
      id = R.id.livePhotoVideoPlayer;
      LivePhotoVideoPlayerView livePhotoVideoPlayer = rootView.findViewById(id);
      if (livePhotoVideoPlayer == null) {
        break missingId;
      }

      id = R.id.live_tag_container;
      View liveTagContainer = rootView.findViewById(id);
      if (liveTagContainer == null) {
        break missingId;
      }

      id = R.id.subSamplingScaleImageView;
      SubsamplingScaleImageView subSamplingScaleImageView = rootView.findViewById(id);
      if (subSamplingScaleImageView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of another type fails with a
      // ClassCastException even when all three children exist.
      return new ImagePreviewItemLayoutBinding((RelativeLayout) rootView, livePhotoVideoPlayer,
          liveTagContainer, subSamplingScaleImageView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the exception
    // says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
