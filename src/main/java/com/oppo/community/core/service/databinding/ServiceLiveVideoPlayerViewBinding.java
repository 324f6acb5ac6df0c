/*
 * Binds the service_live_video_player_view layout, a FrameLayout root holding a
 * LottieAnimationView and a TXCloudVideoView. Inflation always goes through bind. bind resolves
 * video_progress_loading first and video_view second, and throws a NullPointerException naming
 * whichever is missing first.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.core.service.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ServiceLiveVideoPlayerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView videoProgressLoading;

  @NonNull
  public final TXCloudVideoView videoView;

  private ServiceLiveVideoPlayerViewBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView videoProgressLoading, @NonNull TXCloudVideoView videoView) {
    this.rootView = rootView;
    this.videoProgressLoading = videoProgressLoading;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceLiveVideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must place getRoot in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceLiveVideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the FrameLayout root. The manual addView that
    // follows requires a non-null parent.
    View root = inflater.inflate(R.layout.service_live_video_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceLiveVideoPlayerViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // If both views are missing, only video_progress_loading is reported, since its lookup runs
      // first.
      id = R.id.video_progress_loading;
      LottieAnimationView videoProgressLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressLoading == null) {
        break missingId;
      }

      id = R.id.video_view;
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Both views were found. The cast throws ClassCastException unless the root is a
      // FrameLayout.
      return new ServiceLiveVideoPlayerViewBinding((FrameLayout) rootView, videoProgressLoading,
          videoView);
    }
    // id still holds the failed lookup's id, mapped to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
