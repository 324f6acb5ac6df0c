/*
 * Holds typed references to the six views of the homepage large product card: two images, the
 * goods label, the price, the marketing line and the product name. It declares no bindable
 * variables, so content is set on these views directly rather than through binding expressions.
 * Every inflate and bind overload resolves to ViewDataBinding with the
 * pf_home_item_homepage_large_card_layout resource id, using DataBindingUtil's default component
 * when none is passed.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.view.OStoreGoodsLabelView;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.home.R;

public abstract class PfHomeItemHomepageLargeCardLayoutBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor. The root ConstraintLayout is
   * not exposed here; the subclass holds it.
   */
  @NonNull
  public final AppCompatImageView imgProduct;

  @NonNull
  public final AppCompatImageView imgWithPic;

  @NonNull
  public final OStoreGoodsLabelView tvItemGoodsLabel;

  @NonNull
  public final PriceTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvProductMarketing;

  @NonNull
  public final AppCompatTextView tvProductName;

  /**
   * The subclass passes views by this parameter order, taken from its slot array. The two orders
   * differ: imgProduct comes from slot 2 and imgWithPic from slot 1, so reordering parameters
   * means reordering that super call too.
   */
  protected PfHomeItemHomepageLargeCardLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imgProduct, AppCompatImageView imgWithPic,
      OStoreGoodsLabelView tvItemGoodsLabel, PriceTextView tvPrice,
      AppCompatTextView tvProductMarketing, AppCompatTextView tvProductName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgProduct = imgProduct;
    this.imgWithPic = imgWithPic;
    this.tvItemGoodsLabel = tvItemGoodsLabel;
    this.tvPrice = tvPrice;
    this.tvProductMarketing = tvProductMarketing;
    this.tvProductName = tvProductName;
  }

  @NonNull
  public static PfHomeItemHomepageLargeCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfHomeItemHomepageLargeCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeItemHomepageLargeCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the inflater resolves the root's layout params against
    // that parent without adding the view to it.
    return ViewDataBinding.<PfHomeItemHomepageLargeCardLayoutBinding>inflateInternal(inflater, R.layout.pf_home_item_homepage_large_card_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfHomeItemHomepageLargeCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfHomeItemHomepageLargeCardLayoutBinding>inflateInternal(inflater, R.layout.pf_home_item_homepage_large_card_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from the card layout, using the default component.
   */
  public static PfHomeItemHomepageLargeCardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHomeItemHomepageLargeCardLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the ViewDataBinding returned for this layout id to the card type.
    return (PfHomeItemHomepageLargeCardLayoutBinding)bind(component, view, R.layout.pf_home_item_homepage_large_card_layout);
  }
}
