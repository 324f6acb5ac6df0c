/*
 * Binds the layout_toolbar resource, whose root view is itself a COUIToolbar. No child lookup is
 * done: bind casts the root and stores it both as the root and as the toolbar field, so both refer
 * to the same object.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oppo.community.core.service.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final COUIToolbar rootView;

  @NonNull
  public final COUIToolbar toolbar;

  private LayoutToolbarBinding(@NonNull COUIToolbar rootView, @NonNull COUIToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public COUIToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so a null root would otherwise yield a binding with null
    // fields; it is rejected here instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a COUIToolbar fails here with ClassCastException.
    COUIToolbar toolbar = (COUIToolbar) rootView;

    return new LayoutToolbarBinding((COUIToolbar) rootView, toolbar);
  }
}
