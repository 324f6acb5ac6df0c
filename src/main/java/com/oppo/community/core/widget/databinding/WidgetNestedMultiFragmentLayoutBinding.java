/*
 * Binds a ConstraintLayout holding one ChildRecyclerView, found by the child_rv ID and exposed as
 * childRecyclerView. The inflate overloads go through bind. bind returns a binding only when that
 * child is found, and otherwise throws a NullPointerException carrying the resource name of
 * child_rv.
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

import com.heytap.store.base.widget.recyclerview.ChildRecyclerView;
import com.oppo.community.core.widget.R;

public final class WidgetNestedMultiFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChildRecyclerView childRecyclerView;

  private WidgetNestedMultiFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChildRecyclerView childRecyclerView) {
    this.rootView = rootView;
    this.childRecyclerView = childRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNestedMultiFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNestedMultiFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only affects layout parameters. When attachToParent
    // is true the root is added afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.widget_nested_multi_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNestedMultiFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.child_rv;
      // The field name differs from its ID: the lookup uses child_rv, so it is this ID, not the
      // field name, that must match the layout.
      ChildRecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerView == null) {
        break missingId;
      }

      return new WidgetNestedMultiFragmentLayoutBinding((ConstraintLayout) rootView,
          childRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
