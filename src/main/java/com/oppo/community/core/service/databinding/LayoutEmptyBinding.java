/*
 * Binds the layout_empty resource: an EffectiveAnimationView and two TextViews held under a
 * ConstraintLayout root, exposed as final fields. Both inflate overloads end in bind, which
 * resolves every child by ID and builds the binding only when all three are present, so callers
 * never get a partly filled instance. The one-argument inflate passes no parent, so the root stays
 * detached.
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

public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EffectiveAnimationView errorIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView jumpText;

  private LayoutEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull EffectiveAnimationView errorIcon, @NonNull TextView emptyText,
      @NonNull TextView jumpText) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.emptyText = emptyText;
    this.jumpText = jumpText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take the root's layout params
    // from that parent without adding it; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_error_icon;
      EffectiveAnimationView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_jump_text;
      TextView jumpText = ViewBindings.findChildViewById(rootView, id);
      if (jumpText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type raises
      // ClassCastException here.
      return new LayoutEmptyBinding((ConstraintLayout) rootView, errorIcon, emptyText, jumpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
