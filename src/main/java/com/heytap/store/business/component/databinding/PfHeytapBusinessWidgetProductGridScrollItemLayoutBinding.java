/*
 * Gives typed access to a product grid scroll item made of a ConstraintLayout root holding a
 * Banner and its BannerIndicatorView. The inflate overloads feed bind, which requires both
 * children before building the binding, so neither field is ever null.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.base.widget.banner.Banner;
import com.heytap.store.base.widget.recycler.BannerIndicatorView;
import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetProductGridScrollItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final BannerIndicatorView indicatorProduct;

  /**
   * Private; only bind creates instances, after both child lookups have succeeded.
   */
  private PfHeytapBusinessWidgetProductGridScrollItemLayoutBinding(
      @NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull BannerIndicatorView indicatorProduct) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicatorProduct = indicatorProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetProductGridScrollItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBusinessWidgetProductGridScrollItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the parent only shapes LayoutParams, and attaching happens
    // by addView. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.pf_heytap_business_widget_product_grid_scroll_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfHeytapBusinessWidgetProductGridScrollItemLayoutBinding bind(
      @NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The banner is checked before the indicator, so if both are missing the error names the
      // banner id.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.indicator_product;
      BannerIndicatorView indicatorProduct = ViewBindings.findChildViewById(rootView, id);
      if (indicatorProduct == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // both lookups have passed.
      return new PfHeytapBusinessWidgetProductGridScrollItemLayoutBinding(
          (ConstraintLayout) rootView, banner, indicatorProduct);
    }
    // id is the value assigned just before the failing lookup, turned into its package:type/name
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
