/*
 * Wraps the views of the video_player_error_view layout in one holder. Either inflate overload
 * builds the view tree and hands its top view to bind. bind looks up nine child views by id and,
 * only if every one is found, passes them with the root to the private constructor; otherwise it
 * throws, naming the first missing id. The root must be a RelativeLayout because bind casts it,
 * and all fields are final, so any binding that exists has every view.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.core.service.R;

public final class VideoPlayerErrorViewBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind fills it by casting the view it is given to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView exceptionReplayerBtn;

  @NonNull
  public final RelativeLayout mobileNetworkLay;

  @NonNull
  public final Button mobilePlayerBtn;

  @NonNull
  public final RelativeLayout notNetworkLay;

  @NonNull
  public final Button notReplayerBtn;

  @NonNull
  public final RelativeLayout videoDeleteLay;

  @NonNull
  public final RelativeLayout videoExceptionLay;

  @NonNull
  public final RelativeLayout videoLoadingLay;

  @NonNull
  public final LottieAnimationView videoProgressLoading;

  /**
   * Private, so bind is the only caller and each argument has already passed its null check.
   */
  private VideoPlayerErrorViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView exceptionReplayerBtn, @NonNull RelativeLayout mobileNetworkLay,
      @NonNull Button mobilePlayerBtn, @NonNull RelativeLayout notNetworkLay,
      @NonNull Button notReplayerBtn, @NonNull RelativeLayout videoDeleteLay,
      @NonNull RelativeLayout videoExceptionLay, @NonNull RelativeLayout videoLoadingLay,
      @NonNull LottieAnimationView videoProgressLoading) {
    this.rootView = rootView;
    this.exceptionReplayerBtn = exceptionReplayerBtn;
    this.mobileNetworkLay = mobileNetworkLay;
    this.mobilePlayerBtn = mobilePlayerBtn;
    this.notNetworkLay = notNetworkLay;
    this.notReplayerBtn = notReplayerBtn;
    this.videoDeleteLay = videoDeleteLay;
    this.videoExceptionLay = videoExceptionLay;
    this.videoLoadingLay = videoLoadingLay;
    this.videoProgressLoading = videoProgressLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params and the addView
    // below does the attaching, so a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.video_player_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerErrorViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding that view's id, and success
    // returns from inside, so the lines after the block run only on failure.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if mobile_player_btn and
      // not_replayer_btn were both absent the message would name only mobile_player_btn.
      id = R.id.exception_replayer_btn;
      ImageView exceptionReplayerBtn = ViewBindings.findChildViewById(rootView, id);
      if (exceptionReplayerBtn == null) {
        break missingId;
      }

      id = R.id.mobile_network_lay;
      RelativeLayout mobileNetworkLay = ViewBindings.findChildViewById(rootView, id);
      if (mobileNetworkLay == null) {
        break missingId;
      }

      id = R.id.mobile_player_btn;
      Button mobilePlayerBtn = ViewBindings.findChildViewById(rootView, id);
      if (mobilePlayerBtn == null) {
        break missingId;
      }

      id = R.id.not_network_lay;
      RelativeLayout notNetworkLay = ViewBindings.findChildViewById(rootView, id);
      if (notNetworkLay == null) {
        break missingId;
      }

      id = R.id.not_replayer_btn;
      Button notReplayerBtn = ViewBindings.findChildViewById(rootView, id);
      if (notReplayerBtn == null) {
        break missingId;
      }

      id = R.id.video_delete_lay;
      RelativeLayout videoDeleteLay = ViewBindings.findChildViewById(rootView, id);
      if (videoDeleteLay == null) {
        break missingId;
      }

      id = R.id.video_exception_lay;
      RelativeLayout videoExceptionLay = ViewBindings.findChildViewById(rootView, id);
      if (videoExceptionLay == null) {
        break missingId;
      }

      id = R.id.video_loading_lay;
      RelativeLayout videoLoadingLay = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingLay == null) {
        break missingId;
      }

      id = R.id.video_progress_loading;
      LottieAnimationView videoProgressLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressLoading == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException even when every
      // child was found.
      return new VideoPlayerErrorViewBinding((RelativeLayout) rootView, exceptionReplayerBtn,
          mobileNetworkLay, mobilePlayerBtn, notNetworkLay, notReplayerBtn, videoDeleteLay,
          videoExceptionLay, videoLoadingLay, videoProgressLoading);
    }
    // Turns the numeric id into its full resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
