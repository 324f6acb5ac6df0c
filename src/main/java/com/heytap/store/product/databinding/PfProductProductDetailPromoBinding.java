/*
 * Exposes the views of the product detail promo item layout as final fields and keeps the
 * PromoViewHolder they are bound to. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the pf_product_product_detail_promo layout id. The
 * overloads that take no component pass DataBindingUtil.getDefaultComponent(). The subclass
 * implements setPromoViewHolder, and getPromoViewHolder reads the protected field that the setter
 * fills.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.PromoViewHolder;
import com.heytap.store.product.productdetail.widget.promo.PromoProductView;

public abstract class PfProductProductDetailPromoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView discountDescText;

  @NonNull
  public final TextView originPriceText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final PromoProductView promoProductView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View goDetailsView;

  @NonNull
  public final ImageView urlImage;

  /**
   * Holds whatever was last passed to setPromoViewHolder and stays null until then, so
   * getPromoViewHolder callers must handle null.
   */
  @Bindable
  protected PromoViewHolder promoViewHolder;

  /**
   * The views arrive in a different order from the field declarations. A subclass must put each
   * view in its own parameter slot: swapping two views of the same type, such as priceText and
   * titleText, would compile but show the data in the wrong view.
   */
  protected PfProductProductDetailPromoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView checkImage, ImageView urlImage,
      PromoProductView promoProductView, TextView discountDescText, TextView originPriceText,
      TextView priceText, TextView titleText, View goDetailsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.checkImage = checkImage;
    this.urlImage = urlImage;
    this.promoProductView = promoProductView;
    this.discountDescText = discountDescText;
    this.originPriceText = originPriceText;
    this.priceText = priceText;
    this.titleText = titleText;
    this.goDetailsView = goDetailsView;
  }

  public abstract void setPromoViewHolder(@Nullable PromoViewHolder promoViewHolder);

  @Nullable
  public PromoViewHolder getPromoViewHolder() {
    return promoViewHolder;
  }

  /**
   * With attachToRoot true the inflated layout is added to root. With false, root only supplies
   * layout parameters, as in LayoutInflater.
   */
  @NonNull
  public static PfProductProductDetailPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, which is root null and attachToRoot false, through the component
   * overload below.
   */
  @NonNull
  public static PfProductProductDetailPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailPromoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_promo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailPromoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_promo, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast in the overload below assumes the view came
   * from pf_product_product_detail_promo.
   */
  public static PfProductProductDetailPromoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailPromoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailPromoBinding)bind(component, view, R.layout.pf_product_product_detail_promo);
  }
}
