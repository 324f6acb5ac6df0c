/*
 * Binds the post_item_detail_image_root layout to typed references: a RelativeLayout root
 * containing an image, its background container, a live tag container, a Lottie loading animation
 * and a TXCloudVideoView. inflate delegates to bind, which resolves all five children by id and
 * stops at the first missing one with an exception naming it. Only after that does bind cast the
 * root and build the binding.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.feature.post.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class PostItemDetailImageRootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout imageBackground;

  @NonNull
  public final ImageView imageRoot;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View liveTagContainer;

  @NonNull
  public final LottieAnimationView videoProgressLoading;

  @NonNull
  public final TXCloudVideoView videoView;

  private PostItemDetailImageRootBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout imageBackground, @NonNull ImageView imageRoot,
      @NonNull View liveTagContainer, @NonNull LottieAnimationView videoProgressLoading,
      @NonNull TXCloudVideoView videoView) {
    this.root = root;
    this.imageBackground = imageBackground;
    this.imageRoot = imageRoot;
    this.liveTagContainer = liveTagContainer;
    this.videoProgressLoading = videoProgressLoading;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostItemDetailImageRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemDetailImageRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.post_item_detail_image_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemDetailImageRootBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order, so the reported id is the earliest one missing. For example, with
    // both image_root and video_view absent, the message names image_root.
    missingId: {
      id = R.id.image_background;
      LinearLayout imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.image_root;
      ImageView imageRoot = ViewBindings.findChildViewById(rootView, id);
      if (imageRoot == null) {
        break missingId;
      }

      id = R.id.live_tag_container;
      View liveTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTagContainer == null) {
        break missingId;
      }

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

      // The cast assumes a RelativeLayout root and throws ClassCastException otherwise.
      return new PostItemDetailImageRootBinding((RelativeLayout) rootView, imageBackground,
          imageRoot, liveTagContainer, videoProgressLoading, videoView);
    }
    // id still holds the id whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
