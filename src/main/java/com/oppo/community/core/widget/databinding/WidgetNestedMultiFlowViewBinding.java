/*
 * Binds a layout inflated straight into a caller-supplied parent, which then serves as the root.
 * The only named child is a TabLayout found by tab_layout. Only a parent-taking inflate exists
 * here, and it rejects a null parent.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.oppo.community.core.widget.R;

public final class WidgetNestedMultiFlowViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TabLayout tabLayout;

  private WidgetNestedMultiFlowViewBinding(@NonNull View rootView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNestedMultiFlowViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. So bind receives the parent
    // itself, and getRoot returns that parent rather than a newly inflated view.
    inflater.inflate(R.layout.widget_nested_multi_flow_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetNestedMultiFlowViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as root, as long as
      // tab_layout is found beneath it.
      return new WidgetNestedMultiFlowViewBinding(rootView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
