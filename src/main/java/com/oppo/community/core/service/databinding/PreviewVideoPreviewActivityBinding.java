/*
 * Binds the preview_video_preview_activity layout: a ConstraintLayout root with an ImageView
 * (iv_back) and a VideoPlayerView (view_player). The inflate overloads inflate the layout detached
 * and pass its root to bind. bind looks up iv_back and then view_player, and either returns the
 * holder or throws naming the first one missing.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.R;
import com.oppo.community.core.service.widget.video.VideoPlayerView;

public final class PreviewVideoPreviewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final VideoPlayerView viewPlayer;

  private PreviewVideoPreviewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull VideoPlayerView viewPlayer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.viewPlayer = viewPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewVideoPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This leaves the root without a parent, so getRoot must be added to a container before it
    // shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewVideoPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root, which bind needs.
    // When attaching, parent must be non-null.
    View root = inflater.inflate(R.layout.preview_video_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewVideoPreviewActivityBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.view_player;
      VideoPlayerView viewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayer == null) {
        break missingId;
      }

      // This is reached only with both views found, and the cast fails if the root is not a
      // ConstraintLayout.
      return new PreviewVideoPreviewActivityBinding((ConstraintLayout) rootView, ivBack, viewPlayer);
    }
    // If only view_player is missing, id equals R.id.view_player here, and its resource name
    // becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
