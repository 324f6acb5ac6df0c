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

/**
 * Binding for the pic_up_not_white_back layout. It needs the same six views as the pic_up binding,
 * but inflates this resource.
 */
public final class PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView background;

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

  private PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding(@NonNull View rootView,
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
    return rootView;
  }

  /**
   * Attaches the inflated views to parent and binds parent. A null parent is rejected with a
   * NullPointerException with the message "parent".
   */
  @NonNull
  public static PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    int i = R.layout.pf_heytap_business_widget_layout_type_pic_up_not_white_back;
    inflater.inflate(i, parent);
    return bind(parent);
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding bind(
      @NonNull View rootView) {
    int id;
    // id is updated ahead of each lookup. After a break it names the view that was not found, and
    // that name is put in the thrown exception.
    missingId: {
      id = R.id.store_navigation_bg;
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

      // This view is distinct from the container under store_navigation_container, and both must
      // be present.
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

      return new PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding(rootView, background,
          container, header, indicator, viewPager, pagingNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
