/*
 * Wraps a layout whose only view is an OStorePagingNavigationLayout root, with no child lookups;
 * both inflate overloads end in bind, which only checks for null and casts.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.business.component.view.OStorePagingNavigationLayout;
import com.oppo.community.core.widget.R;

public final class WidgetLanternLayoutBinding implements ViewBinding {
  @NonNull
  private final OStorePagingNavigationLayout rootView;

  private WidgetLanternLayoutBinding(@NonNull OStorePagingNavigationLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OStorePagingNavigationLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLanternLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLanternLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the layout parameters. Adding to parent happens
    // in the next step when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_lantern_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLanternLayoutBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of the child lookups the other bindings make. A
    // non-null root of another type still fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetLanternLayoutBinding((OStorePagingNavigationLayout) rootView);
  }
}
