/*
 * Binds the layout_loading resource: an EffectiveAnimationView and a hint TextView inside a
 * ConstraintLayout root. Callers either inflate new views or wrap an existing hierarchy with bind.
 * Both paths end in the same lookups, so a binding exists only when both children are found.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.anim.EffectiveAnimationView;
import com.oppo.community.core.service.R;

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EffectiveAnimationView loadingView;

  @NonNull
  public final TextView loadingHint;

  private LayoutLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EffectiveAnimationView loadingView, @NonNull TextView loadingHint) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.loadingHint = loadingHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.loading_view;
      // The search runs among the root's descendants, so an ID placed on the root view itself
      // would not match.
      EffectiveAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_loading_hint;
      TextView loadingHint = ViewBindings.findChildViewById(rootView, id);
      if (loadingHint == null) {
        break missingId;
      }

      // The binding is constructed only after both lookups succeed; the cast requires the layout
      // root to be a ConstraintLayout.
      return new LayoutLoadingBinding((ConstraintLayout) rootView, loadingView, loadingHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
