/*
 * Binds the video content layout, whose one required child is a VideoPlayerView. bind looks that
 * view up under the root and either builds the holder or throws a NullPointerException naming the
 * missing ID. The inflate overloads create the layout and pass its root to bind.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.widget.video.VideoPlayerView;
import com.oppo.community.feature.usercenter.R;

/**
 * 动态流帖子布局, 视频
 */
public final class UserFlowPostFeedItemVideoContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found under the layout ID vp_post_feed, not under an ID matching this field name.
   */
  @NonNull
  public final VideoPlayerView videoPlayer;

  private UserFlowPostFeedItemVideoContentBinding(@NonNull ConstraintLayout root,
      @NonNull VideoPlayerView videoPlayer) {
    this.root = root;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserFlowPostFeedItemVideoContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFlowPostFeedItemVideoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_flow_post_feed_item_video_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFlowPostFeedItemVideoContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vp_post_feed;
      VideoPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new UserFlowPostFeedItemVideoContentBinding((ConstraintLayout) rootView, videoPlayer);
    }
    // Reached only after the single lookup failed, with id still set to vp_post_feed, so the
    // message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
