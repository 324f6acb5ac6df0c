/*
 * Binds the layout_skeleton_loading resource: a ConstraintLayout root holding a single ImageView.
 * Both inflate overloads produce the root view and pass it to bind. bind looks the image up by ID
 * and returns the binding only if it is found.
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

public final class LayoutSkeletonLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView skeletonLoadingView;

  private LayoutSkeletonLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView skeletonLoadingView) {
    this.rootView = rootView;
    this.skeletonLoadingView = skeletonLoadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, the root is created detached, with no layout params
    // taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_skeleton_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonLoadingBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its ID.
    int id;
    missingId: {
      id = R.id.skeleton_loading_view;
      ImageView skeletonLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLoadingView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; calling bind on a view of another type throws
      // ClassCastException after the lookup succeeds.
      return new LayoutSkeletonLoadingBinding((ConstraintLayout) rootView, skeletonLoadingView);
    }
    // id can only be R.id.skeleton_loading_view here, since it is the single required child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
