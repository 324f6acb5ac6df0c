/*
 * Holds typed references to the six views of the banner widget layout: a header, a background
 * image, two indicator views and two gesture-handling recycler views. inflate places the layout's
 * content under a required parent and binds against that parent, so getRoot returns the parent
 * rather than a separately inflated root. bind resolves the ids in a fixed order and stops at the
 * first one that is absent, raising a NullPointerException that carries that id's resource name. A
 * binding object therefore exists only when all six views are present.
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
import com.heytap.store.business.component.widget.OStoreGestureSolveRecyclerView;

public final class PfHeytapBusinessWidgetBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OStoreHeaderView headLayout;

  @NonNull
  public final ImageView storeBannerBackground;

  @NonNull
  public final BannerIndicatorView bannerIndicator;

  @NonNull
  public final OStoreGestureSolveRecyclerView storeBannerRv;

  @NonNull
  public final BannerIndicatorView linearIndicator;

  @NonNull
  public final OStoreGestureSolveRecyclerView linearRecyclerView;

  private PfHeytapBusinessWidgetBannerLayoutBinding(@NonNull View rootView,
      @NonNull OStoreHeaderView headLayout, @NonNull ImageView storeBannerBackground,
      @NonNull BannerIndicatorView bannerIndicator,
      @NonNull OStoreGestureSolveRecyclerView storeBannerRv,
      @NonNull BannerIndicatorView linearIndicator,
      @NonNull OStoreGestureSolveRecyclerView linearRecyclerView) {
    this.rootView = rootView;
    this.headLayout = headLayout;
    this.storeBannerBackground = storeBannerBackground;
    this.bannerIndicator = bannerIndicator;
    this.storeBannerRv = storeBannerRv;
    this.linearIndicator = linearIndicator;
    this.linearRecyclerView = linearRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetBannerLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order head_layout, store_banner_background, store_banner_indicator,
    // store_banner_rv, store_linear_indicator, store_linear_rv. Breaking on the first null leaves
    // id at that entry: with the first three present and store_banner_rv absent, the exception
    // names store_banner_rv even if later views are also absent.
    missingId: {
      id = R.id.head_layout;
      OStoreHeaderView headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.store_banner_background;
      ImageView storeBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (storeBannerBackground == null) {
        break missingId;
      }

      id = R.id.store_banner_indicator;
      BannerIndicatorView bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.store_banner_rv;
      OStoreGestureSolveRecyclerView storeBannerRv = ViewBindings.findChildViewById(rootView, id);
      if (storeBannerRv == null) {
        break missingId;
      }

      id = R.id.store_linear_indicator;
      BannerIndicatorView linearIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearIndicator == null) {
        break missingId;
      }

      id = R.id.store_linear_rv;
      OStoreGestureSolveRecyclerView linearRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (linearRecyclerView == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetBannerLayoutBinding(rootView, headLayout, storeBannerBackground,
          bannerIndicator, storeBannerRv, linearIndicator, linearRecyclerView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetBannerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and it is the root that bind
    // searches, so null is rejected up front with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.pf_heytap_business_widget_banner_layout, parent);
    return bind(parent);
  }
}
