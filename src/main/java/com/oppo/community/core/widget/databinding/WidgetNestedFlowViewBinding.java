/*
 * Wraps a layout that is nothing but a ChildRecyclerView and exposes that same view both as the
 * root and as childRecyclerView. bind does no ID lookups: it rejects null and casts.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.base.widget.recyclerview.ChildRecyclerView;
import com.oppo.community.core.widget.R;

public final class WidgetNestedFlowViewBinding implements ViewBinding {
  @NonNull
  private final ChildRecyclerView rootView;

  @NonNull
  public final ChildRecyclerView childRecyclerView;

  private WidgetNestedFlowViewBinding(@NonNull ChildRecyclerView rootView,
      @NonNull ChildRecyclerView childRecyclerView) {
    this.rootView = rootView;
    this.childRecyclerView = childRecyclerView;
  }

  @Override
  @NonNull
  public ChildRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNestedFlowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNestedFlowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. The root is attached in the next step if
    // requested, and that step fails on a null parent.
    View root = inflater.inflate(R.layout.widget_nested_flow_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNestedFlowViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // childRecyclerView and rootView are the same object, so calls through either field act on the
    // root. A root of another class throws ClassCastException here.
    ChildRecyclerView childRecyclerView = (ChildRecyclerView) rootView;

    return new WidgetNestedFlowViewBinding((ChildRecyclerView) rootView, childRecyclerView);
  }
}
