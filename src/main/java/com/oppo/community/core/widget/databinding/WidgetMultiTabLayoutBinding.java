/*
 * Binds a ConstraintLayout holding two TextViews, tabTvLarge and tabTvSmall, found by ID below the
 * root. The inflate overloads feed bind, which looks the views up in a fixed order. If one is not
 * found, bind throws a NullPointerException naming the first ID it could not find.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.widget.R;

public final class WidgetMultiTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tabTvLarge;

  @NonNull
  public final TextView tabTvSmall;

  private WidgetMultiTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tabTvLarge, @NonNull TextView tabTvSmall) {
    this.rootView = rootView;
    this.tabTvLarge = tabTvLarge;
    this.tabTvSmall = tabTvSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultiTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMultiTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent's layout parameters apply, while the add itself
    // is left to the attachToParent branch.
    View root = inflater.inflate(R.layout.widget_multi_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultiTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each lookup, so on break it still holds the ID that failed. If
      // both views are missing, only tab_tv_large is reported, because it is checked first.
      id = R.id.tab_tv_large;
      TextView tabTvLarge = ViewBindings.findChildViewById(rootView, id);
      if (tabTvLarge == null) {
        break missingId;
      }

      id = R.id.tab_tv_small;
      TextView tabTvSmall = ViewBindings.findChildViewById(rootView, id);
      if (tabTvSmall == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a wrong root type surfaces as
      // ClassCastException only when both IDs resolve.
      return new WidgetMultiTabLayoutBinding((ConstraintLayout) rootView, tabTvLarge, tabTvSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
