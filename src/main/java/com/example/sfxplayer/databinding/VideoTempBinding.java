/*
 * Gives typed access to the video_temp layout, whose root is itself a VideoView with no bound
 * children. The inflate overloads inflate the layout and hand the root to bind, the single place
 * the binding is built.
 */
package com.example.sfxplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.sfxplayer.R;

public final class VideoTempBinding implements ViewBinding {
  @NonNull
  private final VideoView rootView;

  private VideoTempBinding(@NonNull VideoView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public VideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTempBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a VideoView; any other view type makes this cast throw
    // ClassCastException.
    return new VideoTempBinding((VideoView) rootView);
  }
}
