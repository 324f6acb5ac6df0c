/*
 * Binds the layout_refresh resource, whose ConstraintLayout root holds one LottieAnimationView.
 * inflate creates the views and hands the root to bind. bind resolves the animation view by ID and
 * fails with a NullPointerException naming that ID if it is absent.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.core.service.R;

public final class LayoutRefreshBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView refreshView;

  private LayoutRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView refreshView) {
    this.rootView = rootView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root here, not the parent, matters because bind casts this view to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_refresh, parent, false);
    // Adding the root after inflation, instead of inflating with attachToRoot true, keeps the
    // returned view the inflated root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefreshBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its ID.
    int id;
    missingId: {
      id = R.id.refresh_view;
      LottieAnimationView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      return new LayoutRefreshBinding((ConstraintLayout) rootView, refreshView);
    }
    // With only one lookup, id here is always R.id.refresh_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
