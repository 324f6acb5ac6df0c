/*
 * Binds a ConstraintLayout containing an OStoreHeaderView header and a CommunityNestedFlowView
 * list. inflate builds the view tree and hands its root to bind. bind looks up flow_list_view and
 * then header_container, and returns the binding only when both exist. Otherwise it throws with
 * the resource name of the missing view.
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

import com.heytap.store.business.component.view.OStoreHeaderView;
import com.oppo.community.core.widget.R;
import com.oppo.community.core.widget.widget.home.CommunityNestedFlowView;

public final class WidgetNestedFlowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommunityNestedFlowView flowListView;

  @NonNull
  public final OStoreHeaderView headerContainer;

  private WidgetNestedFlowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommunityNestedFlowView flowListView, @NonNull OStoreHeaderView headerContainer) {
    this.rootView = rootView;
    this.flowListView = flowListView;
    this.headerContainer = headerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNestedFlowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNestedFlowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout parameters only; the view is added to it in the next step
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_nested_flow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNestedFlowLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order matters for error reporting: with both views absent the message names
      // flow_list_view, since the labeled block is left at the first failure.
      id = R.id.flow_list_view;
      CommunityNestedFlowView flowListView = ViewBindings.findChildViewById(rootView, id);
      if (flowListView == null) {
        break missingId;
      }

      id = R.id.header_container;
      OStoreHeaderView headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      return new WidgetNestedFlowLayoutBinding((ConstraintLayout) rootView, flowListView,
          headerContainer);
    }
    // id is whichever lookup failed just before the break. For example, it is header_container
    // when flow_list_view was found but the header was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
