/*
 * Holds the header, background image, indicator and OStoreBannerView pager of the community banner
 * layout. inflate attaches the layout's views to a required parent and binds against it, so
 * getRoot yields that parent. bind checks head_layout, store_banner_background,
 * store_banner_indicator and store_banner_viewpager in that order, and throws a
 * NullPointerException naming the first one that cannot be found.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.base.widget.recycler.BannerIndicatorView;
import com.heytap.store.business.component.R;
import com.heytap.store.business.component.view.OStoreHeaderView;
import com.heytap.store.business.component.widget.banner.OStoreBannerView;

public final class PfHeytapBusinessWidgetCommunityBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OStoreHeaderView headerView;

  @NonNull
  public final ImageView bannerBackground;

  @NonNull
  public final BannerIndicatorView bannerIndicator;

  /**
   * The store_banner_viewpager view is read as an OStoreBannerView, so a view of another class
   * under that id fails the cast when bind assigns it.
   */
  @NonNull
  public final OStoreBannerView bannerViewPager;

  private PfHeytapBusinessWidgetCommunityBannerLayoutBinding(@NonNull View rootView,
      @NonNull OStoreHeaderView headerView, @NonNull ImageView bannerBackground,
      @NonNull BannerIndicatorView bannerIndicator, @NonNull OStoreBannerView bannerViewPager) {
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

  @NonNull
  public static PfHeytapBusinessWidgetCommunityBannerLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null lookup jumps out of this block to the throw, carrying the current id. If head_layout
    // is present but store_banner_background is not, the message names store_banner_background and
    // later ids are never looked up.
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
      OStoreBannerView bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetCommunityBannerLayoutBinding(rootView, headerView,
          bannerBackground, bannerIndicator, bannerViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetCommunityBannerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Null is refused up front because parent is both where the views are added and the root that
    // bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.pf_heytap_business_widget_community_banner_layout, parent);
    return bind(parent);
  }
}
