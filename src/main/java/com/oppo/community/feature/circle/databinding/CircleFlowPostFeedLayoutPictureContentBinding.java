/*
 * Binds the circle_flow_post_feed_layout_picture_content layout, whose root is itself a
 * RecyclerView with no children looked up by ID. bind does no lookup; it only null-checks and
 * casts the root. As a result, getRoot() and recyclerView return the same object.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.circle.R;

public final class CircleFlowPostFeedLayoutPictureContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView recyclerView;

  private CircleFlowPostFeedLayoutPictureContentBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static CircleFlowPostFeedLayoutPictureContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleFlowPostFeedLayoutPictureContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, a true attachToParent requires a non-null parent, since the view
    // is added by hand after inflating unattached.
    View root = inflater.inflate(R.layout.circle_flow_post_feed_layout_picture_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleFlowPostFeedLayoutPictureContentBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException whose message is "rootView", before
    // any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a RecyclerView. The constructor then
    // receives this one object for both fields.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new CircleFlowPostFeedLayoutPictureContentBinding((RecyclerView) rootView, recyclerView);
  }
}
