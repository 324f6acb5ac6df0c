/*
 * Binds the bottom-bar dialog layout: its RelativeLayout root and the action bar found inside it.
 * inflate loads the layout and hands its root to bind. bind looks up the bar by id, then either
 * builds the binding or throws an exception naming the missing id.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.widget.PostBottomActionBar;
import com.oppo.community.feature.post.R;

public final class DialogBottomBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView; the layout root is exposed under this name as well.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final PostBottomActionBar bottomBar;

  private DialogBottomBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull PostBottomActionBar bottomBar) {
    this.rootView = rootView;
    this.container = container;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false but with a real parent gives the root layout parameters
    // that match that parent. The manual addView that follows needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one jumps to the exception below.
    int id;
    missingId: {
      // The root itself fills the container field, so only the action bar needs a lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.bottom_bar;
      PostBottomActionBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      return new DialogBottomBarBinding((RelativeLayout) rootView, container, bottomBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
