/*
 * Wraps the community refresh view layout, whose root is a CardView holding a LottieAnimationView
 * with id loading_view. Callers inflate through either inflate overload or pass an existing tree
 * to bind. Both paths end in bind, which checks for that one child and fails fast when it is
 * absent.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.core.widget.R;

public final class CommunityRefreshViewLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView layoutView;

  @NonNull
  public final LottieAnimationView loadingView;

  private CommunityRefreshViewLayoutBinding(@NonNull CardView rootView,
      @NonNull CardView layoutView, @NonNull LottieAnimationView loadingView) {
    this.rootView = rootView;
    this.layoutView = layoutView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityRefreshViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityRefreshViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_refresh_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityRefreshViewLayoutBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given root is not a CardView; rootView and
    // layoutView end up as this same object.
    CardView view = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new CommunityRefreshViewLayoutBinding((CardView) rootView, view, loadingView);
    }
    // getResourceName gives the full package:type/name form, so the message ends in
    // :id/loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
