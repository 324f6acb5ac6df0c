/*
 * Binds circle_fragment_own, which has a ConstraintLayout root, an UnNestedRecyclerView from
 * rv_own_circle and two TextViews from tv_circle_all and tv_circle_own_title. bind resolves the
 * three IDs in that order and fails on the first absent one with a NullPointerException naming its
 * resource. Only after all three are found does it cast the root and build the binding.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.widget.UnNestedRecyclerView;
import com.oppo.community.feature.circle.R;

public final class CircleFragmentOwnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Filled from rv_own_circle. The assignment in bind throws ClassCastException if the view under
   * that ID is not an UnNestedRecyclerView.
   */
  @NonNull
  public final UnNestedRecyclerView ownCircleList;

  @NonNull
  public final TextView circleAll;

  @NonNull
  public final TextView circleOwnTitle;

  private CircleFragmentOwnBinding(@NonNull ConstraintLayout root,
      @NonNull UnNestedRecyclerView ownCircleList, @NonNull TextView circleAll,
      @NonNull TextView circleOwnTitle) {
    this.root = root;
    this.ownCircleList = ownCircleList;
    this.circleAll = circleAll;
    this.circleOwnTitle = circleOwnTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircleFragmentOwnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleFragmentOwnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is added by hand when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.circle_fragment_own, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleFragmentOwnBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error path, with id still holding the ID of the failed
    // lookup.
    missingId: {
      id = R.id.rv_own_circle;
      UnNestedRecyclerView ownCircleList = ViewBindings.findChildViewById(rootView, id);
      if (ownCircleList == null) {
        break missingId;
      }

      // Example: with rv_own_circle present and tv_circle_all absent, id is tv_circle_all at the
      // break. The message names it, and tv_circle_own_title is not looked up.
      id = R.id.tv_circle_all;
      TextView circleAll = ViewBindings.findChildViewById(rootView, id);
      if (circleAll == null) {
        break missingId;
      }

      id = R.id.tv_circle_own_title;
      TextView circleOwnTitle = ViewBindings.findChildViewById(rootView, id);
      if (circleOwnTitle == null) {
        break missingId;
      }

      return new CircleFragmentOwnBinding((ConstraintLayout) rootView, ownCircleList, circleAll,
          circleOwnTitle);
    }
    // getResourceName gives the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
