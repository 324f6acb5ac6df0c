/*
 * Holds typed references to the ten views of the home_fragment_recommend layout, whose root is a
 * FrameLayout. inflate creates the view tree detached, optionally adds it to a parent, then calls
 * bind. bind looks up nine children by id in a fixed order and throws on the first one missing.
 * The root itself is stored twice, once as rootView returned by getRoot and once as the public
 * containerFrame, so both names reach the same view.
 */
package com.oppo.community.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oppo.community.core.service.widget.PostFloatingActionButton;
import com.oppo.community.feature.home.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class HomeFragmentRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout clRecommend;

  @NonNull
  public final PostFloatingActionButton fabMenuCircle;

  @NonNull
  public final FragmentContainerView fcvFeed;

  @NonNull
  public final FrameLayout floatButtonContainer;

  @NonNull
  public final AppBarLayout layoutAppbar;

  @NonNull
  public final LinearLayout llRecommend;

  @NonNull
  public final LinearLayout llRecommendLimit;

  @NonNull
  public final NestedScrollView nsvRecommend;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Same object as rootView; bind assigns both from the one root view.
   */
  @NonNull
  public final FrameLayout containerFrame;

  private HomeFragmentRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout clRecommend, @NonNull PostFloatingActionButton fabMenuCircle,
      @NonNull FragmentContainerView fcvFeed, @NonNull FrameLayout floatButtonContainer,
      @NonNull AppBarLayout layoutAppbar, @NonNull LinearLayout llRecommend,
      @NonNull LinearLayout llRecommendLimit, @NonNull NestedScrollView nsvRecommend,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout containerFrame) {
    this.rootView = rootView;
    this.clRecommend = clRecommend;
    this.fabMenuCircle = fabMenuCircle;
    this.fcvFeed = fcvFeed;
    this.floatButtonContainer = floatButtonContainer;
    this.layoutAppbar = layoutAppbar;
    this.llRecommend = llRecommend;
    this.llRecommendLimit = llRecommendLimit;
    this.nsvRecommend = nsvRecommend;
    this.refreshLayout = refreshLayout;
    this.containerFrame = containerFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, since inflating with true would return parent instead
    // of the layout root that bind expects; parent is still used to build layout parameters.
    View root = inflater.inflate(R.layout.home_fragment_recommend, parent, false);
    // parent must be non-null here, otherwise addView fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block carries the
    // id of the first missing view to the error code below; example: if ll_recommend is absent,
    // the checks for cl_recommend through layout_appbar pass, the sixth check breaks, and the
    // message names ll_recommend.
    missingId: {
      id = R.id.cl_recommend;
      CoordinatorLayout clRecommend = ViewBindings.findChildViewById(rootView, id);
      if (clRecommend == null) {
        break missingId;
      }

      id = R.id.fab_menu_circle;
      PostFloatingActionButton fabMenuCircle = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuCircle == null) {
        break missingId;
      }

      id = R.id.fcv_feed;
      FragmentContainerView fcvFeed = ViewBindings.findChildViewById(rootView, id);
      if (fcvFeed == null) {
        break missingId;
      }

      id = R.id.float_button_container;
      FrameLayout floatButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatButtonContainer == null) {
        break missingId;
      }

      id = R.id.layout_appbar;
      AppBarLayout layoutAppbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppbar == null) {
        break missingId;
      }

      id = R.id.ll_recommend;
      LinearLayout llRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llRecommend == null) {
        break missingId;
      }

      id = R.id.ll_recommend_limit;
      LinearLayout llRecommendLimit = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendLimit == null) {
        break missingId;
      }

      id = R.id.nsv_recommend;
      NestedScrollView nsvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (nsvRecommend == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // No lookup is made for this frame: it is the root view cast again, so a root of another
      // type fails here with ClassCastException.
      FrameLayout containerFrame = (FrameLayout) rootView;

      return new HomeFragmentRecommendBinding((FrameLayout) rootView, clRecommend, fabMenuCircle,
          fcvFeed, floatButtonContainer, layoutAppbar, llRecommend, llRecommendLimit, nsvRecommend,
          refreshLayout, containerFrame);
    }
    // getResourceName turns the numeric id into the package:type/entry form used in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
