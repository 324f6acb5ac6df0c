/*
 * Gives typed access to the bottom navigation bar layout: a ConstraintLayout root with a
 * background container and image, a LinearLayoutCompat row, and five OppoStoreBottomTabView tabs.
 * The inflate overloads build the views unattached and pass the root to bind. bind checks eight
 * required ids in a fixed order and builds the binding only when every one is present. Otherwise
 * it throws a NullPointerException naming the first id that was not found. Because the constructor
 * is private, every binding holds a complete set of non-null views.
 */
package com.oppo.store.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.store.main.R;
import com.oppo.store.widget.OppoStoreBottomTabView;

/**
 * View binding for main_bottom_navigation_layout.xml.
 */
public final class MainBottomNavigationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name differs from its id: bind fills it from R.id.cl_main_bottom_tab_bg, so
   * searching the layout for bottom_tab_bg finds nothing.
   */
  @NonNull
  public final ConstraintLayout bottomTabBg;

  @NonNull
  public final AppCompatImageView imgBottomTabBg;

  @NonNull
  public final LinearLayoutCompat llMainBottomTab;

  /**
   * This is the first of the five tab fields that share the OppoStoreBottomTabView class. bind
   * checks each tab id separately, and one missing tab stops the whole binding.
   */
  @NonNull
  public final OppoStoreBottomTabView mainBottomTabCategory;

  @NonNull
  public final OppoStoreBottomTabView mainBottomTabHomepage;

  @NonNull
  public final OppoStoreBottomTabView mainBottomTabRecommend;

  @NonNull
  public final OppoStoreBottomTabView mainBottomTabService;

  @NonNull
  public final OppoStoreBottomTabView mainBottomTabUser;

  /**
   * The constructor only stores references. All validation has already happened in bind, which is
   * the only caller.
   */
  private MainBottomNavigationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomTabBg, @NonNull AppCompatImageView imgBottomTabBg,
      @NonNull LinearLayoutCompat llMainBottomTab,
      @NonNull OppoStoreBottomTabView mainBottomTabCategory,
      @NonNull OppoStoreBottomTabView mainBottomTabHomepage,
      @NonNull OppoStoreBottomTabView mainBottomTabRecommend,
      @NonNull OppoStoreBottomTabView mainBottomTabService,
      @NonNull OppoStoreBottomTabView mainBottomTabUser) {
    this.rootView = rootView;
    this.bottomTabBg = bottomTabBg;
    this.imgBottomTabBg = imgBottomTabBg;
    this.llMainBottomTab = llMainBottomTab;
    this.mainBottomTabCategory = mainBottomTabCategory;
    this.mainBottomTabHomepage = mainBottomTabHomepage;
    this.mainBottomTabRecommend = mainBottomTabRecommend;
    this.mainBottomTabService = mainBottomTabService;
    this.mainBottomTabUser = mainBottomTabUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBottomNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBottomNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached. When attachToParent is true it is added to parent afterwards,
    // so a null parent in that case fails on addView.
    View root = inflater.inflate(R.layout.main_bottom_navigation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBottomNavigationLayoutBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup and declared outside the labelled block. That way, a break
    // leaves it holding the id that was missing, for use in the error message.
    int id;
    missingId: {
      // Lookup order decides which id is reported. If both this view and main_bottom_tab_user are
      // absent, the message names cl_main_bottom_tab_bg, because it is checked first.
      id = R.id.cl_main_bottom_tab_bg;
      ConstraintLayout bottomTabBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomTabBg == null) {
        break missingId;
      }

      id = R.id.img_bottom_tab_bg;
      AppCompatImageView imgBottomTabBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBottomTabBg == null) {
        break missingId;
      }

      id = R.id.ll_main_bottom_tab;
      LinearLayoutCompat llMainBottomTab = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llMainBottomTab == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_category;
      // A view with this id but another class fails here with ClassCastException instead of
      // reaching the missing-id path.
      OppoStoreBottomTabView mainBottomTabCategory = (OppoStoreBottomTabView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabCategory == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_homepage;
      OppoStoreBottomTabView mainBottomTabHomepage = (OppoStoreBottomTabView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabHomepage == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_recommend;
      OppoStoreBottomTabView mainBottomTabRecommend = (OppoStoreBottomTabView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabRecommend == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_service;
      OppoStoreBottomTabView mainBottomTabService = (OppoStoreBottomTabView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabService == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_user;
      OppoStoreBottomTabView mainBottomTabUser = (OppoStoreBottomTabView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabUser == null) {
        break missingId;
      }

      // This is reached only when all eight lookups returned a view. The root is cast to
      // ConstraintLayout here, so a root of another class is caught only at this point.
      return new MainBottomNavigationLayoutBinding((ConstraintLayout) rootView, bottomTabBg,
          imgBottomTabBg, llMainBottomTab, mainBottomTabCategory, mainBottomTabHomepage,
          mainBottomTabRecommend, mainBottomTabService, mainBottomTabUser);
    }
    // getResourceName gives the full package:type/entry name of the missing id. It throws
    // Resources.NotFoundException if the id is not part of these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
