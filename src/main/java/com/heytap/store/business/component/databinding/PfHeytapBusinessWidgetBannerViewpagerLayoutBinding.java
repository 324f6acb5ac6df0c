/*
 * Exposes the header, background image, indicator and Banner pager of the view-pager banner layout
 * as final fields. inflate attaches the layout's views to a non-null parent and binds against that
 * parent. bind looks up the four ids in turn and either returns a fully populated binding or
 * throws a NullPointerException naming the first absent id.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.base.widget.banner.Banner;
import com.heytap.store.base.widget.recycler.BannerIndicatorView;
import com.heytap.store.business.component.R;
import com.heytap.store.business.component.view.OStoreHeaderView;

public final class PfHeytapBusinessWidgetBannerViewpagerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OStoreHeaderView headerView;

  @NonNull
  public final ImageView bannerBackground;

  @NonNull
  public final BannerIndicatorView bannerIndicator;

  @NonNull
  public final Banner bannerViewPager;

  private PfHeytapBusinessWidgetBannerViewpagerLayoutBinding(@NonNull View rootView,
      @NonNull OStoreHeaderView headerView, @NonNull ImageView bannerBackground,
      @NonNull BannerIndicatorView bannerIndicator, @NonNull Banner bannerViewPager) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.bannerBackground = bannerBackground;
    this.bannerIndicator = bannerIndicator;
    this.bannerViewPager = bannerViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Resolves views below rootView in the order head_layout, store_banner_background,
   * store_banner_indicator, store_banner_viewpager. The store_banner_viewpager view is assigned to
   * a Banner, so a view of another type under that id fails the cast at assignment rather than
   * coming back as null.
   */
  @NonNull
  public static PfHeytapBusinessWidgetBannerViewpagerLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any null result breaks out here with id still holding the failing lookup, so the block
    // returns only when all four views were found.
    missingId: {
      id = R.id.head_layout;
      OStoreHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.store_banner_background;
      ImageView bannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (bannerBackground == null) {
        break missingId;
      }

      id = R.id.store_banner_indicator;
      BannerIndicatorView bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.store_banner_viewpager;
      Banner bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetBannerViewpagerLayoutBinding(rootView, headerView,
          bannerBackground, bannerIndicator, bannerViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetBannerViewpagerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejecting null matters here because parent is both the attach target for the inflated views
    // and the root that bind searches and getRoot returns.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.pf_heytap_business_widget_banner_viewpager_layout, parent);
    return bind(parent);
  }
}
