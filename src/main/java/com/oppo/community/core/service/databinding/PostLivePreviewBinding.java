/*
 * Binds the post_live_preview layout: a RelativeLayout root exposing an ImageView, a
 * LivePhotoVideoPlayerView, a plain View (live_tag_container) and a LottieAnimationView. Inflation
 * always goes through bind. bind resolves the four children in the order image_root,
 * live_photo_video, live_tag_container, video_loading. It stops at the first one it cannot find
 * and throws with that view's resource name.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.core.service.R;
import com.oppo.community.core.service.widget.video.LivePhotoVideoPlayerView;

public final class PostLivePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageRoot;

  @NonNull
  public final LivePhotoVideoPlayerView livePhotoVideo;

  /**
   * This field is typed only as View, so using any subtype-specific API needs a cast.
   */
  @NonNull
  public final View liveTagContainer;

  @NonNull
  public final LottieAnimationView videoLoading;

  private PostLivePreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageRoot,
      @NonNull LivePhotoVideoPlayerView livePhotoVideo, @NonNull View liveTagContainer,
      @NonNull LottieAnimationView videoLoading) {
    this.rootView = rootView;
    this.imageRoot = imageRoot;
    this.livePhotoVideo = livePhotoVideo;
    this.liveTagContainer = liveTagContainer;
    this.videoLoading = videoLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostLivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the caller must add getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostLivePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's root. When attachToParent is
    // true, the root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.post_live_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostLivePreviewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing. With both image_root
      // and video_loading absent, only image_root is named.
      id = R.id.image_root;
      ImageView imageRoot = ViewBindings.findChildViewById(rootView, id);
      if (imageRoot == null) {
        break missingId;
      }

      id = R.id.live_photo_video;
      LivePhotoVideoPlayerView livePhotoVideo = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoVideo == null) {
        break missingId;
      }

      id = R.id.live_tag_container;
      View liveTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTagContainer == null) {
        break missingId;
      }

      id = R.id.video_loading;
      LottieAnimationView videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      // This is reached only when all four views were found, and the root must be a
      // RelativeLayout.
      return new PostLivePreviewBinding((RelativeLayout) rootView, imageRoot, livePhotoVideo,
          liveTagContainer, videoLoading);
    }
    // id still holds the id of the failed lookup, converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
