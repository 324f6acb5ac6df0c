/*
 * Binds the sfx_layout hierarchy: a FrameLayout root holding a SurfaceView, an ImageView, an
 * AnimView, a nested mask layout wrapped in its own VMaskBinding, and a replay FrameLayout with a
 * TextView. The inflate overloads feed the new root into bind. bind looks up every required child
 * by ID and either returns a fully populated binding or throws, naming the first ID it failed to
 * find.
 */
package com.example.sfxplayer.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sfxplayer.R;
import com.tencent.qgame.animplayer.AnimView;

public final class SfxLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SurfaceView backgroundVideo;

  @NonNull
  public final ImageView coverImgView;

  @NonNull
  public final AnimView foregroundVideo;

  @NonNull
  public final VMaskBinding mask;

  @NonNull
  public final FrameLayout replayContainer;

  @NonNull
  public final TextView replayView;

  private SfxLayoutBinding(@NonNull FrameLayout rootView, @NonNull SurfaceView backgroundVideo,
      @NonNull ImageView coverImgView, @NonNull AnimView foregroundVideo,
      @NonNull VMaskBinding mask, @NonNull FrameLayout replayContainer,
      @NonNull TextView replayView) {
    this.rootView = rootView;
    this.backgroundVideo = backgroundVideo;
    this.coverImgView = coverImgView;
    this.foregroundVideo = foregroundVideo;
    this.mask = mask;
    this.replayContainer = replayContainer;
    this.replayView = replayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SfxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SfxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs; attaching
    // to parent happens separately below.
    View root = inflater.inflate(R.layout.sfx_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SfxLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so that, after any break out of the labeled block, the error
    // below reports the view that was missing; lookups run in a fixed order, so when several are
    // missing the first in this order is named.
    int id;
    missingId: {
      id = R.id.background_video;
      SurfaceView backgroundVideo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideo == null) {
        break missingId;
      }

      id = R.id.cover_img_view;
      ImageView coverImgView = ViewBindings.findChildViewById(rootView, id);
      if (coverImgView == null) {
        break missingId;
      }

      id = R.id.foreground_video;
      AnimView foregroundVideo = ViewBindings.findChildViewById(rootView, id);
      if (foregroundVideo == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }
      // The mask child is wrapped by VMaskBinding.bind, which casts it to LinearLayout.
      VMaskBinding binding_mask = VMaskBinding.bind(mask);

      id = R.id.replay_container;
      FrameLayout replayContainer = ViewBindings.findChildViewById(rootView, id);
      if (replayContainer == null) {
        break missingId;
      }

      id = R.id.replay_view;
      TextView replayView = ViewBindings.findChildViewById(rootView, id);
      if (replayView == null) {
        break missingId;
      }

      return new SfxLayoutBinding((FrameLayout) rootView, backgroundVideo, coverImgView,
          foregroundVideo, binding_mask, replayContainer, replayView);
    }
    // getResourceName yields the qualified resource name, for example package:id/replay_view, so
    // the message shows a readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
