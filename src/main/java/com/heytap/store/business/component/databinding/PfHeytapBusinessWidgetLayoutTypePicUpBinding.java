/*
 * Wraps six views from the layout pf_heytap_business_widget_layout_type_pic_up: a background
 * ImageView, an OStoreGestureSolveViewPager2, an OStoreHeaderView, a BannerIndicatorView, a
 * ViewPager2 and a ConstraintLayout. inflate attaches the layout's views to a required parent and
 * binds that parent, so the parent is the root this binding reports. bind checks the six ids in a
 * fixed order. It either returns a binding that holds all six views or throws a
 * NullPointerException naming the first id that had no match.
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

public final class PfHeytapBusinessWidgetLayoutTypePicUpBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  /**
   * The field names are shorter than the ids bind uses: background is store_navigation_bg,
   * container is store_navigation_container, header is store_navigation_header, indicator is
   * store_navigation_indicator, viewPager is store_navigation_vp and pagingNavigation is
   * store_paging_navigation.
   */
  @NonNull
  public final ImageView background;

  /**
   * Two pager views are required: this OStoreGestureSolveViewPager2 and the plain ViewPager2 in
   * viewPager, each under its own id.
   */
  @NonNull
  public final OStoreGestureSolveViewPager2 container;

  @NonNull
  public final OStoreHeaderView header;

  @NonNull
  public final BannerIndicatorView indicator;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ConstraintLayout pagingNavigation;

  private PfHeytapBusinessWidgetLayoutTypePicUpBinding(@NonNull View rootView,
      @NonNull ImageView background, @NonNull OStoreGestureSolveViewPager2 container,
      @NonNull OStoreHeaderView header, @NonNull BannerIndicatorView indicator,
      @NonNull ViewPager2 viewPager, @NonNull ConstraintLayout pagingNavigation) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.header = header;
    this.indicator = indicator;
    this.viewPager = viewPager;
    this.pagingNavigation = pagingNavigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view passed to bind; when the binding came from inflate, this is the caller's
    // parent.
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutTypePicUpBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation alone lets null through, so a null parent is turned into an exception here
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    int i = R.layout.pf_heytap_business_widget_layout_type_pic_up;
    // The new views are attached to the non-null parent, and the returned view is dropped because
    // bind searches parent instead.
    inflater.inflate(i, parent);
    return bind(parent);
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutTypePicUpBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so once a lookup fails and the labelled block is left, it names
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.store_navigation_bg;
      // The search covers only descendants of rootView, never rootView itself.
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.store_navigation_container;
      OStoreGestureSolveViewPager2 container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.store_navigation_header;
      OStoreHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.store_navigation_indicator;
      BannerIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.store_navigation_vp;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.store_paging_navigation;
      ConstraintLayout pagingNavigation = ViewBindings.findChildViewById(rootView, id);
      if (pagingNavigation == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetLayoutTypePicUpBinding(rootView, background, container,
          header, indicator, viewPager, pagingNavigation);
    }
    // Example: if the bg, container and header ids are present but store_navigation_indicator is
    // absent, the block breaks at the fourth check. id is then R.id.store_navigation_indicator,
    // and the vp and paging-navigation lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
