/*
 * Gives typed access to the views of the other_user_fragment layout, whose root must be a
 * FrameLayout. inflate creates the view tree and hands its root to bind, and bind can also be
 * called on a tree inflated elsewhere. bind looks up each required view in a fixed order and calls
 * the private constructor only when all are found, so an instance never holds a null field. The
 * header field wraps its view in a nested binding, and container is the root itself.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.material.appbar.AppBarLayout;
import com.oppo.community.feature.usercenter.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class OtherUserFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout emptyViewContainer;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView errorView;

  /**
   * Holds what LayoutOtherUserPageHeaderBinding.bind returned for the view with the header id, not
   * that view.
   */
  @NonNull
  public final LayoutOtherUserPageHeaderBinding header;

  @NonNull
  public final AppBarLayout layoutAppbar;

  @NonNull
  public final LinearLayout llRecommend;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Same instance as rootView and getRoot(); it is not a separate child view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView rvOtherUpdate;

  @NonNull
  public final COUIToolbar toolbar;

  private OtherUserFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout emptyViewContainer, @NonNull TextView errorText,
      @NonNull ImageView errorView, @NonNull LayoutOtherUserPageHeaderBinding header,
      @NonNull AppBarLayout layoutAppbar, @NonNull LinearLayout llRecommend,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout container,
      @NonNull RecyclerView rvOtherUpdate, @NonNull COUIToolbar toolbar) {
    this.rootView = rootView;
    this.emptyViewContainer = emptyViewContainer;
    this.errorText = errorText;
    this.errorView = errorView;
    this.header = header;
    this.layoutAppbar = layoutAppbar;
    this.llRecommend = llRecommend;
    this.refreshLayout = refreshLayout;
    this.container = container;
    this.rvOtherUpdate = rvOtherUpdate;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the inflated root rather than the
    // parent; the parent only supplies layout params, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.other_user_fragment, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherUserFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labelled block with id still set to that view's id,
    // skipping the constructor; the block itself ends in return, so the code after it runs only
    // after a break.
    missingId: {
      id = R.id.empty_view_container;
      ConstraintLayout emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.error_view;
      ImageView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built as soon as the header view is found; if a later lookup fails, this nested binding is
      // simply dropped.
      LayoutOtherUserPageHeaderBinding binding_header = LayoutOtherUserPageHeaderBinding.bind(header);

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

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The id lookups search only the children of rootView, so the root is taken by cast; a root
      // that is not a FrameLayout throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.rv_other_update;
      RecyclerView rvOtherUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rvOtherUpdate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new OtherUserFragmentBinding((FrameLayout) rootView, emptyViewContainer, errorText,
          errorView, binding_header, layoutAppbar, llRecommend, refreshLayout, container, rvOtherUpdate,
          toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // first missing view in lookup order: with both refreshLayout and toolbar absent, only
    // refresh_layout is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
