/*
 * Binds the post_feed_item_video_content layout, a FrameLayout root holding one VideoPlayerView.
 * Both inflate overloads inflate the layout and pass its root to bind, which finds the player by
 * id and builds the binding.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.widget.video.VideoPlayerView;
import com.oppo.community.core.widget.R;

public final class PostFeedItemVideoContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoPlayerView videoPlayerView;

  private PostFeedItemVideoContentBinding(@NonNull FrameLayout rootView,
      @NonNull VideoPlayerView videoPlayerView) {
    this.rootView = rootView;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostFeedItemVideoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostFeedItemVideoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_feed_item_video_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs only one lookup, so it checks the result directly instead of using a labeled block. A
   * missing vp_post_feed child throws NullPointerException with its resource name.
   */
  @NonNull
  public static PostFeedItemVideoContentBinding bind(@NonNull View rootView) {
    int id = R.id.vp_post_feed;
    VideoPlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
    if (videoPlayerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the lookup, so a missing player is reported before a root of the wrong
    // class throws ClassCastException.
    return new PostFeedItemVideoContentBinding((FrameLayout) rootView, videoPlayerView);
  }
}
