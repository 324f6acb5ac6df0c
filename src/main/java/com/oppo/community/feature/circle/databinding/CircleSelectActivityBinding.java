/*
 * Holds typed references to the circle selection screen's views: toolbar, circle list,
 * add-to-circle row with its checkbox and label, divider, and content container. inflate produces
 * the root view and bind resolves all seven children by id. A single missing child makes bind
 * throw with that child's resource name, so a holder is only ever built with every field set.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oppo.community.feature.circle.R;

/**
 * Instances come only from bind, which makes sure no field is null at construction.
 */
public final class CircleSelectActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAddToCircle;

  /**
   * Distinct from rootView: a nested ConstraintLayout found by id inside the root.
   */
  @NonNull
  public final ConstraintLayout circleSelectContentView;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final LinearLayout llAddToCircle;

  @NonNull
  public final RecyclerView rlCircleList;

  /**
   * The lookup is typed as COUIToolbar, so the layout's toolbar element must be that class or a
   * subclass. A plain Toolbar would fail the cast when assigned.
   */
  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView tvAddToCircle;

  private CircleSelectActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAddToCircle, @NonNull ConstraintLayout circleSelectContentView,
      @NonNull ImageView divider, @NonNull LinearLayout llAddToCircle,
      @NonNull RecyclerView rlCircleList, @NonNull COUIToolbar toolbar,
      @NonNull TextView tvAddToCircle) {
    this.rootView = rootView;
    this.cbAddToCircle = cbAddToCircle;
    this.circleSelectContentView = circleSelectContentView;
    this.divider = divider;
    this.llAddToCircle = llAddToCircle;
    this.rlCircleList = rlCircleList;
    this.toolbar = toolbar;
    this.tvAddToCircle = tvAddToCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is added explicitly below so the returned
    // root is always this layout's own view.
    View root = inflater.inflate(R.layout.circle_select_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleSelectActivityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups run in field order and each sets id first. The first absent view ends the block
    // with id still naming it, and the remaining lookups are skipped.
    missingId: {
      id = R.id.cb_add_to_circle;
      CheckBox cbAddToCircle = ViewBindings.findChildViewById(rootView, id);
      if (cbAddToCircle == null) {
        break missingId;
      }

      id = R.id.circle_select_content_view;
      ConstraintLayout circleSelectContentView = ViewBindings.findChildViewById(rootView, id);
      if (circleSelectContentView == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_add_to_circle;
      LinearLayout llAddToCircle = ViewBindings.findChildViewById(rootView, id);
      if (llAddToCircle == null) {
        break missingId;
      }

      id = R.id.rl_circle_list;
      RecyclerView rlCircleList = ViewBindings.findChildViewById(rootView, id);
      if (rlCircleList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_to_circle;
      TextView tvAddToCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCircle == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; a different root type throws ClassCastException instead of
      // the missing-view error.
      return new CircleSelectActivityBinding((ConstraintLayout) rootView, cbAddToCircle,
          circleSelectContentView, divider, llAddToCircle, rlCircleList, toolbar, tvAddToCircle);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
