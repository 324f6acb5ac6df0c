/*
 * Binds a ConstraintLayout that holds a single CommunityNestedMultiFlowView, found by the
 * multi_flow_view ID. Both inflate overloads lead to bind, so every instance comes from a tree
 * where that child was found. A missing child ends in a NullPointerException naming the ID.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.widget.R;
import com.oppo.community.core.widget.widget.home.CommunityNestedMultiFlowView;

public final class WidgetNestedMultiFlowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommunityNestedMultiFlowView multiFlowView;

  private WidgetNestedMultiFlowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommunityNestedMultiFlowView multiFlowView) {
    this.rootView = rootView;
    this.multiFlowView = multiFlowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNestedMultiFlowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNestedMultiFlowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so parent contributes layout parameters
    // even when attachToParent is false.
    View root = inflater.inflate(R.layout.widget_nested_multi_flow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNestedMultiFlowLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.multi_flow_view;
      // findChildViewById searches below the root for the ID. A null result means the tree lacks
      // that view, and control jumps past the return to the error path.
      CommunityNestedMultiFlowView multiFlowView = ViewBindings.findChildViewById(rootView, id);
      if (multiFlowView == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root of another type throws ClassCastException
      // rather than the missing-ID error.
      return new WidgetNestedMultiFlowLayoutBinding((ConstraintLayout) rootView, multiFlowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
