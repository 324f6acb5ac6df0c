/*
 * Holds typed references to the views of home_fragment_circle, without data binding. inflate
 * builds the layout and hands the root to bind. bind looks up each required child by id and throws
 * when one is absent, so a returned binding has every field filled. The root is cast to
 * FrameLayout, and the eight children are stored in final fields.
 */
package com.oppo.community.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.base.core.toolbar.OStoreToolbarView;
import com.oppo.community.core.widget.widget.home.CommunityRefreshView;
import com.oppo.community.feature.home.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class HomeFragmentCircleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fcvCircleCategory;

  @NonNull
  public final FragmentContainerView fcvCircleOwn;

  @NonNull
  public final LinearLayout llCircle;

  @NonNull
  public final LinearLayout llCircleContent;

  @NonNull
  public final NestedScrollView nsvCircle;

  @NonNull
  public final OStoreToolbarView ostoreToolbar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CommunityRefreshView refreshView;

  private HomeFragmentCircleBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fcvCircleCategory,
      @NonNull FragmentContainerView fcvCircleOwn, @NonNull LinearLayout llCircle,
      @NonNull LinearLayout llCircleContent, @NonNull NestedScrollView nsvCircle,
      @NonNull OStoreToolbarView ostoreToolbar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull CommunityRefreshView refreshView) {
    this.rootView = rootView;
    this.fcvCircleCategory = fcvCircleCategory;
    this.fcvCircleOwn = fcvCircleOwn;
    this.llCircle = llCircle;
    this.llCircleContent = llCircleContent;
    this.nsvCircle = nsvCircle;
    this.ostoreToolbar = ostoreToolbar;
    this.refreshLayout = refreshLayout;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root rather than the
    // parent, which is the view bind needs; it is then added by hand when requested.
    View root = inflater.inflate(R.layout.home_fragment_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentCircleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fcv_circle_category;
      // A null result stops the lookup here, and id keeps this view's id for the error below.
      FragmentContainerView fcvCircleCategory = ViewBindings.findChildViewById(rootView, id);
      if (fcvCircleCategory == null) {
        break missingId;
      }

      id = R.id.fcv_circle_own;
      FragmentContainerView fcvCircleOwn = ViewBindings.findChildViewById(rootView, id);
      if (fcvCircleOwn == null) {
        break missingId;
      }

      id = R.id.ll_circle;
      LinearLayout llCircle = ViewBindings.findChildViewById(rootView, id);
      if (llCircle == null) {
        break missingId;
      }

      id = R.id.ll_circle_content;
      LinearLayout llCircleContent = ViewBindings.findChildViewById(rootView, id);
      if (llCircleContent == null) {
        break missingId;
      }

      id = R.id.nsv_circle;
      NestedScrollView nsvCircle = ViewBindings.findChildViewById(rootView, id);
      if (nsvCircle == null) {
        break missingId;
      }

      id = R.id.ostore_toolbar;
      OStoreToolbarView ostoreToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ostoreToolbar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      CommunityRefreshView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed, and the cast requires the layout's root to be
      // a FrameLayout.
      return new HomeFragmentCircleBinding((FrameLayout) rootView, fcvCircleCategory, fcvCircleOwn,
          llCircle, llCircleContent, nsvCircle, ostoreToolbar, refreshLayout, refreshView);
    }
    // id still holds the first id that failed, so if refresh_layout is missing, the message names
    // refresh_layout's resource and none of the later lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
