/*
 * Gives typed access to the root LinearLayout of the h_mask layout, which has no child views to
 * bind. Both inflate overloads funnel into bind, which callers can also use on a view they
 * inflated themselves.
 */
package com.example.sfxplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.sfxplayer.R;

public final class HMaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HMaskBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HMaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root rather than the parent, while
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.h_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HMaskBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HMaskBinding((LinearLayout) rootView);
  }
}
