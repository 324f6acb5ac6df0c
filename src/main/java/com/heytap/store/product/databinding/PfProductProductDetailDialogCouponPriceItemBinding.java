/*
 * Holds the views of the final-price row and its PreferentialFinalPriceViewHolder variable, and
 * offers static inflate and bind entry points that all resolve to the
 * pf_product_product_detail_dialog_coupon_price_item layout. The short overloads supply
 * DataBindingUtil's default component and forward to the deprecated overloads, which alone call
 * inflateInternal or bind and cast the result to this type. Storing the holder is left to the
 * subclass's setViewHolder, while getViewHolder returns whatever mViewHolder holds.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.PreferentialFinalPriceViewHolder;
import com.heytap.store.product.productdetail.widget.price.PriceExpressionView;

/**
 * Binding for the final-price row of the preferential panel: the framed row, the currency tag and
 * the final price, and the price formula under it, with the holder variable.
 */
public abstract class PfProductProductDetailDialogCouponPriceItemBinding extends ViewDataBinding {

  /**
   * View fields are final and set once in the constructor, so they stay the same for the life of
   * the binding.
   */
  @NonNull
  public final PriceExpressionView priceView;

  @NonNull
  public final TextView price;

  @NonNull
  public final View stokeView;

  @NonNull
  public final TextView tvCurrencyTag;

  @Bindable
  protected PreferentialFinalPriceViewHolder mViewHolder;

  /**
   * Note the parameter order, price before priceView, which differs from the field order; a
   * subclass must pass the views in exactly this sequence.
   */
  protected PfProductProductDetailDialogCouponPriceItemBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView price, PriceExpressionView priceView,
      View stokeView, TextView tvCurrencyTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.price = price;
    this.priceView = priceView;
    this.stokeView = stokeView;
    this.tvCurrencyTag = tvCurrencyTag;
  }

  /**
   * Implemented by a subclass; getViewHolder only returns what sits in mViewHolder.
   */
  public abstract void setViewHolder(@Nullable PreferentialFinalPriceViewHolder viewHolder);

  @Nullable
  public PreferentialFinalPriceViewHolder getViewHolder() {
    return mViewHolder;
  }

  @NonNull
  public static PfProductProductDetailDialogCouponPriceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends its layout params and the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogCouponPriceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogCouponPriceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (PfProductProductDetailDialogCouponPriceItemBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_coupon_price_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogCouponPriceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given, so the inflated row gets no layout params from a container.
    return (PfProductProductDetailDialogCouponPriceItemBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_coupon_price_item, null, false, bindingComponent);
  }

  public static PfProductProductDetailDialogCouponPriceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogCouponPriceItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes view is the root of this row's layout.
    return (PfProductProductDetailDialogCouponPriceItemBinding)bind(bindingComponent, view, R.layout.pf_product_product_detail_dialog_coupon_price_item);
  }
}
