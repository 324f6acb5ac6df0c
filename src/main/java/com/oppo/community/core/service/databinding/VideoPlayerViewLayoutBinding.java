/*
 * Binds the video_player_view_layout views, which are inflated straight into a caller-supplied
 * parent rather than under a new top view. inflate checks the parent, inflates the layout into it
 * and calls bind on that parent, so the parent becomes the binding's root. bind looks up twelve
 * child views in a fixed order and builds the holder through the private constructor only when all
 * are found. The first missing one ends the search with a NullPointerException naming its id.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.core.service.R;
import com.oppo.community.core.service.widget.video.VideoPlayerExceptionView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class VideoPlayerViewLayoutBinding implements ViewBinding {
  /**
   * Plain View because it is whatever bind receives; after inflate it is the parent container, not
   * a view the layout itself created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final VideoPlayerExceptionView exceptionLayout;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final ImageView startVideo;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final ImageView videoBlurCoverHeight;

  @NonNull
  public final ImageView videoBlurCoverWidth;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final TXCloudVideoView videoView;

  @NonNull
  public final FrameLayout videoViewBlur;

  @NonNull
  public final ImageView videoVolumeCheckbox;

  @NonNull
  public final RelativeLayout videoVolumeContainer;

  @NonNull
  public final RelativeLayout volumeController;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, so all twelve public
   * fields are always set.
   */
  private VideoPlayerViewLayoutBinding(@NonNull View rootView,
      @NonNull VideoPlayerExceptionView exceptionLayout, @NonNull LottieAnimationView loading,
      @NonNull ImageView startVideo, @NonNull TextView tvVideoDuration,
      @NonNull ImageView videoBlurCoverHeight, @NonNull ImageView videoBlurCoverWidth,
      @NonNull ImageView videoCover, @NonNull TXCloudVideoView videoView,
      @NonNull FrameLayout videoViewBlur, @NonNull ImageView videoVolumeCheckbox,
      @NonNull RelativeLayout videoVolumeContainer, @NonNull RelativeLayout volumeController) {
    this.rootView = rootView;
    this.exceptionLayout = exceptionLayout;
    this.loading = loading;
    this.startVideo = startVideo;
    this.tvVideoDuration = tvVideoDuration;
    this.videoBlurCoverHeight = videoBlurCoverHeight;
    this.videoBlurCoverWidth = videoBlurCoverWidth;
    this.videoCover = videoCover;
    this.videoView = videoView;
    this.videoViewBlur = videoViewBlur;
    this.videoVolumeCheckbox = videoVolumeCheckbox;
    this.videoVolumeContainer = videoVolumeContainer;
    this.volumeController = volumeController;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating so a null parent fails at once with the message parent instead of
    // partway through.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent; the returned view is not needed because bind works from parent.
    inflater.inflate(R.layout.video_player_view_layout, parent);
    // bind searches the whole parent, so views the caller already placed there with one of these
    // ids may be found in place of the new ones.
    return bind(parent);
  }

  @NonNull
  public static VideoPlayerViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out with id left at the missing view, while a
    // complete set returns from inside, so the code after it runs only on failure.
    missingId: {
      // Order matters for the error: if both loading and video_view were absent, the search stops
      // at loading and only that id is reported.
      id = R.id.exception_layout;
      VideoPlayerExceptionView exceptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (exceptionLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.start_video;
      ImageView startVideo = ViewBindings.findChildViewById(rootView, id);
      if (startVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.video_blur_cover_height;
      ImageView videoBlurCoverHeight = ViewBindings.findChildViewById(rootView, id);
      if (videoBlurCoverHeight == null) {
        break missingId;
      }

      id = R.id.video_blur_cover_width;
      ImageView videoBlurCoverWidth = ViewBindings.findChildViewById(rootView, id);
      if (videoBlurCoverWidth == null) {
        break missingId;
      }

      id = R.id.video_cover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_view;
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.video_view_blur;
      FrameLayout videoViewBlur = ViewBindings.findChildViewById(rootView, id);
      if (videoViewBlur == null) {
        break missingId;
      }

      id = R.id.video_volume_checkbox;
      ImageView videoVolumeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (videoVolumeCheckbox == null) {
        break missingId;
      }

      id = R.id.video_volume_container;
      RelativeLayout videoVolumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoVolumeContainer == null) {
        break missingId;
      }

      id = R.id.volume_controller;
      RelativeLayout volumeController = ViewBindings.findChildViewById(rootView, id);
      if (volumeController == null) {
        break missingId;
      }

      // No cast here: any View that contains all twelve children is accepted as the root.
      return new VideoPlayerViewLayoutBinding(rootView, exceptionLayout, loading, startVideo,
          tvVideoDuration, videoBlurCoverHeight, videoBlurCoverWidth, videoCover, videoView,
          videoViewBlur, videoVolumeCheckbox, videoVolumeContainer, volumeController);
    }
    // Resolves the numeric id of the first missing view to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, the same type inflate throws for a null
    // parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
