/*
 * Exposes the five views of a recommendation card and its RecommendForYouProductItemViewHolder
 * variable, and builds the binding from the
 * pf_product_product_detail_item_recommend_for_you_product_item layout. Each short inflate or bind
 * overload supplies DataBindingUtil's default component and forwards to a deprecated overload
 * taking an explicit component, the only path that calls inflateInternal or bind and casts the
 * result to this type. The view fields are fixed in the constructor, while the holder lives in
 * mViewHolder, written through the abstract setViewHolder and read by getViewHolder.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.RecommendForYouProductItemViewHolder;
import com.heytap.store.product.productdetail.widget.price.RecommendPriceTextView;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

/**
 * Binding for one product card of the recommendation grid on the product detail page: the
 * exposure root, the activity label, the name, the image and the price line, with the holder
 * variable.
 */
public abstract class PfProductProductDetailItemRecommendForYouProductItemBinding extends ViewDataBinding {

  /**
   * Non-null and final once the constructor returns; the card's view references never change
   * afterwards.
   */
  @NonNull
  public final ExposureConstraintLayout exposureView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView productCardProductImage;

  @NonNull
  public final TextView tvGoodsLabel;

  /**
   * Typed as RecommendPriceTextView rather than a plain TextView, so callers reach its own methods
   * without a cast.
   */
  @NonNull
  public final RecommendPriceTextView tvPrice;

  /**
   * Null until setViewHolder runs, so getViewHolder can return null.
   */
  @Bindable
  protected RecommendForYouProductItemViewHolder mViewHolder;

  /**
   * Views arrive in the same order as the fields are declared; _localFieldCount is the number of
   * observable fields the subclass tracks, passed straight to ViewDataBinding.
   */
  protected PfProductProductDetailItemRecommendForYouProductItemBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ExposureConstraintLayout exposureView, TextView nameText,
      ImageView productCardProductImage, TextView tvGoodsLabel, RecommendPriceTextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exposureView = exposureView;
    this.nameText = nameText;
    this.productCardProductImage = productCardProductImage;
    this.tvGoodsLabel = tvGoodsLabel;
    this.tvPrice = tvPrice;
  }

  /**
   * Abstract: a subclass decides how the holder is stored and when the card rebinds.
   */
  public abstract void setViewHolder(@Nullable RecommendForYouProductItemViewHolder viewHolder);

  @Nullable
  public RecommendForYouProductItemViewHolder getViewHolder() {
    return mViewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemRecommendForYouProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false lets root supply layout params without adding the card to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemRecommendForYouProductItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemRecommendForYouProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (PfProductProductDetailItemRecommendForYouProductItemBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_item_recommend_for_you_product_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemRecommendForYouProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent, so the card's root gets no container layout params.
    return (PfProductProductDetailItemRecommendForYouProductItemBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_item_recommend_for_you_product_item, null, false, bindingComponent);
  }

  public static PfProductProductDetailItemRecommendForYouProductItemBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemRecommendForYouProductItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes view is the root of this card's layout.
    return (PfProductProductDetailItemRecommendForYouProductItemBinding)bind(bindingComponent, view, R.layout.pf_product_product_detail_item_recommend_for_you_product_item);
  }
}
