/*
 * Holds typed references to an app bar and the tab layout inside it. inflate produces the
 * AppBarLayout root and bind finds the single tab_layout child. The root serves both as rootView
 * and as appBar, so tabLayout is the only view that can be missing.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.oppo.community.feature.circle.R;

public final class DiscoveryCircleTabWithDividerLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView; there is no separate lookup for it.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TabLayout tabLayout;

  private DiscoveryCircleTabWithDividerLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCircleTabWithDividerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCircleTabWithDividerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own AppBarLayout root is returned, then added to
    // the parent if asked.
    View root = inflater.inflate(R.layout.discovery_circle_tab_with_divider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCircleTabWithDividerLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast requires the layout root to be an AppBarLayout; any other type throws
      // ClassCastException.
      AppBarLayout appBar = (AppBarLayout) rootView;

      // tab_layout is the only required child, so when this lookup fails the exception names this
      // id.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new DiscoveryCircleTabWithDividerLayoutBinding((AppBarLayout) rootView, appBar,
          tabLayout);
    }
    // Reached only when tab_layout was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
