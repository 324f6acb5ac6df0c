/*
 * Binds the all-circles fragment view tree. inflate builds the tree from its layout resource and
 * passes it to bind. bind looks up a horizontal list and a recycler view by ID and wraps them with
 * the root. The lookups run in a fixed order and stop at the first missing view, whose ID goes
 * into a NullPointerException message. The root is cast to ConstraintLayout only after both
 * lookups succeed.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.widget.HorizontalRlvAtViewpager2;
import com.oppo.community.core.service.widget.RecyclerViewAtViewPager2;
import com.oppo.community.feature.circle.R;

public final class FragmentDiscoveryAllCircleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalRlvAtViewpager2 circleType;

  @NonNull
  public final RecyclerViewAtViewPager2 discoveryAllCircleRecyclerview;

  private FragmentDiscoveryAllCircleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalRlvAtViewpager2 circleType,
      @NonNull RecyclerViewAtViewPager2 discoveryAllCircleRecyclerview) {
    this.rootView = rootView;
    this.circleType = circleType;
    this.discoveryAllCircleRecyclerview = discoveryAllCircleRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryAllCircleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryAllCircleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_discovery_all_circle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryAllCircleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.circle_type;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the ID. Its result is cast to the declared type, so a match of
      // another class throws ClassCastException here instead of reaching the break.
      HorizontalRlvAtViewpager2 circleType = ViewBindings.findChildViewById(rootView, id);
      if (circleType == null) {
        break missingId;
      }

      id = R.id.discovery_all_circle_recyclerview;
      RecyclerViewAtViewPager2 discoveryAllCircleRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (discoveryAllCircleRecyclerview == null) {
        break missingId;
      }

      return new FragmentDiscoveryAllCircleLayoutBinding((ConstraintLayout) rootView, circleType,
          discoveryAllCircleRecyclerview);
    }
    // This is reached only through a break, so id holds the first failed lookup. For example, when
    // circle_type is found but the recycler view is not, the message names
    // discovery_all_circle_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
