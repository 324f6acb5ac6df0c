/*
 * Gives access to six views from the layout
 * pf_heytap_business_widget_layout_type_pic_up_not_white_back: a background ImageView, an
 * OStoreGestureSolveViewPager2, an OStoreHeaderView, a BannerIndicatorView, a ViewPager2 and a
 * ConstraintLayout. It uses the same ids, lookup order and field names as
 * PfHeytapBusinessWidgetLayoutTypePicUpDynamicLayoutBinding, with a different layout resource.
 * inflate adds the views to a parent that must not be null and binds that parent. bind succeeds
 * only when all six ids are present and otherwise throws a NullPointerException naming the first
 * id it could not find.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.heytap.store.base.widget.recycler.BannerIndicatorView;
import com.heytap.store.business.component.R;
import com.heytap.store.business.component.view.OStoreHeaderView;
import com.heytap.store.business.component.widget.OStoreGestureSolveViewPager2;

public final class PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  /**
   * Each field name is its id in camel case; for example storeNavigationContainer is
   * R.id.store_navigation_container.
   */
  @NonNull
  public final ImageView storeNavigationBg;

  /**
   * This OStoreGestureSolveViewPager2 and the plain ViewPager2 in storeNavigationVp are separate
   * required views.
   */
  @NonNull
  public final OStoreGestureSolveViewPager2 storeNavigationContainer;

  @NonNull
  public final OStoreHeaderView storeNavigationHeader;

  @NonNull
  public final BannerIndicatorView storeNavigationIndicator;

  @NonNull
  public final ViewPager2 storeNavigationVp;

  @NonNull
  public final ConstraintLayout storePagingNavigation;

  private PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding(@NonNull View rootView,
      @NonNull ImageView storeNavigationBg, @NonNull OStoreGestureSolveViewPager2 storeNavigationContainer,
      @NonNull OStoreHeaderView storeNavigationHeader, @NonNull BannerIndicatorView storeNavigationIndicator,
      @NonNull ViewPager2 storeNavigationVp, @NonNull ConstraintLayout storePagingNavigation) {
    this.rootView = rootView;
    this.storeNavigationBg = storeNavigationBg;
    this.storeNavigationContainer = storeNavigationContainer;
    this.storeNavigationHeader = storeNavigationHeader;
    this.storeNavigationIndicator = storeNavigationIndicator;
    this.storeNavigationVp = storeNavigationVp;
    this.storePagingNavigation = storePagingNavigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the binding came from inflate, the view returned is the caller's parent.
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The null check happens before inflation, because the parameter annotation is not checked at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    int i = R.layout.pf_heytap_business_widget_layout_type_pic_up_not_white_back;
    // A non-null root makes the inflater attach the new views to parent; the return value is
    // unused because bind runs on parent.
    inflater.inflate(i, parent);
    return bind(parent);
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding bind(
      @NonNull View rootView) {
    // Assigned before each lookup, so after a break it identifies the view that could not be
    // found.
    int id;
    missingId: {
      id = R.id.store_navigation_bg;
      // Matches only views below rootView, not rootView itself; a rootView that is not a ViewGroup
      // yields null.
      ImageView storeNavigationBg = ViewBindings.findChildViewById(rootView, id);
      if (storeNavigationBg == null) {
        break missingId;
      }

      id = R.id.store_navigation_container;
      OStoreGestureSolveViewPager2 storeNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (storeNavigationContainer == null) {
        break missingId;
      }

      id = R.id.store_navigation_header;
      OStoreHeaderView storeNavigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (storeNavigationHeader == null) {
        break missingId;
      }

      id = R.id.store_navigation_indicator;
      BannerIndicatorView storeNavigationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (storeNavigationIndicator == null) {
        break missingId;
      }

      id = R.id.store_navigation_vp;
      ViewPager2 storeNavigationVp = ViewBindings.findChildViewById(rootView, id);
      if (storeNavigationVp == null) {
        break missingId;
      }

      id = R.id.store_paging_navigation;
      ConstraintLayout storePagingNavigation = ViewBindings.findChildViewById(rootView, id);
      if (storePagingNavigation == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; the arguments are passed in the
      // constructor's parameter order.
      return new PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding(rootView, storeNavigationBg,
          storeNavigationContainer, storeNavigationHeader, storeNavigationIndicator, storeNavigationVp, storePagingNavigation);
    }
    // Example: if store_navigation_vp is absent, the first four lookups succeed, id is
    // R.id.store_navigation_vp, the store_paging_navigation lookup is skipped, and the message
    // ends with the full name of the vp resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
