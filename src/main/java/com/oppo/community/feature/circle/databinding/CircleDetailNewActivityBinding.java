/*
 * Gives typed access to the views of the circle_detail_new_activity layout. The two inflate
 * methods build the view tree and pass it to bind, and bind can also be called on a tree inflated
 * elsewhere. bind looks up each required child by id in a fixed order and wraps the info_page
 * include in its own CircleDetailItemHeaderBinding. It either returns a binding with every field
 * set or throws a NullPointerException naming the first id it could not find.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton;
import com.google.android.material.appbar.AppBarLayout;
import com.oppo.community.feature.circle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class CircleDetailNewActivityBinding implements ViewBinding {
  /**
   * Backing field for getRoot. bind fills it with the same object it stores in rootContainer, so
   * both refer to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final COUIFloatingButton floatingCircleDetailsButton;

  @NonNull
  public final CoordinatorLayout recommendLayout;

  @NonNull
  public final LinearLayout containerInfo;

  @NonNull
  public final FrameLayout circleDetailsFrame;

  /**
   * Not a view but a nested binding, created by binding the info_page child, so the header's own
   * children are reached through it.
   */
  @NonNull
  public final CircleDetailItemHeaderBinding infoPage;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout rootContainer;

  private CircleDetailNewActivityBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull COUIFloatingButton floatingCircleDetailsButton,
      @NonNull CoordinatorLayout recommendLayout, @NonNull LinearLayout containerInfo,
      @NonNull FrameLayout circleDetailsFrame, @NonNull CircleDetailItemHeaderBinding infoPage,
      @NonNull ImageView headerImage, @NonNull AppBarLayout appBarLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout rootContainer) {
    this.rootLayout = rootLayout;
    this.floatingCircleDetailsButton = floatingCircleDetailsButton;
    this.recommendLayout = recommendLayout;
    this.containerInfo = containerInfo;
    this.circleDetailsFrame = circleDetailsFrame;
    this.infoPage = infoPage;
    this.headerImage = headerImage;
    this.appBarLayout = appBarLayout;
    this.refreshLayout = refreshLayout;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CircleDetailNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a parent and is not
    // attached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleDetailNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout params. Attaching
    // is done by addView afterwards, before bind runs. When attachToParent is true the parent must
    // be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.circle_detail_new_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleDetailNewActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_floating_circle_details;
      COUIFloatingButton floatingCircleDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingCircleDetailsButton == null) {
        break missingId;
      }

      id = R.id.cl_recommend;
      CoordinatorLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.container_info;
      LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.fl_circle_details;
      FrameLayout circleDetailsFrame = ViewBindings.findChildViewById(rootView, id);
      if (circleDetailsFrame == null) {
        break missingId;
      }

      id = R.id.info_page;
      View infoPage = ViewBindings.findChildViewById(rootView, id);
      if (infoPage == null) {
        break missingId;
      }
      // Runs only once info_page is found. The nested bind checks the header's own children and
      // can throw for one of them before the later ids here are looked up.
      CircleDetailItemHeaderBinding binding_infoPage = CircleDetailItemHeaderBinding.bind(infoPage);

      id = R.id.iv_circle_details_header;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.layout_appbar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout; the same cast is
      // repeated for the root argument below.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new CircleDetailNewActivityBinding((ConstraintLayout) rootView,
          floatingCircleDetailsButton, recommendLayout, containerInfo, circleDetailsFrame,
          binding_infoPage, headerImage, appBarLayout, refreshLayout, rootContainer);
    }
    // Reached only through a break, with id still holding the id that failed. For example, if
    // every view up to layout_appbar is found but refresh_layout is not, id equals
    // R.id.refresh_layout and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
