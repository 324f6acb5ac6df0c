/*
 * Wraps a cube item layout whose root is a LinearLayout and which has no id-bound children.
 * inflate creates its own root, adds it to parent only on request, and bind just checks rootView
 * for null and casts it.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetCubeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PfHeytapBusinessWidgetCubeItemLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetCubeItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBusinessWidgetCubeItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params for it, and attaching is left to the
    // next step. Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pf_heytap_business_widget_cube_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfHeytapBusinessWidgetCubeItemLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with a ClassCastException.
    return new PfHeytapBusinessWidgetCubeItemLayoutBinding((LinearLayout) rootView);
  }
}
