/*
 * Exposes the views of the SKU discount information row, a LinearLayout root with title, price and
 * tag texts, together with one variable. That variable is named skuDiscountInformation rather than
 * holder, so it has its own BR id, and a concrete subclass's setVariable must match that id.
 * Static methods either inflate the row's layout or attach to a view inflated from it. The short
 * forms pass DataBindingUtil's default component to the component variants, which hand the layout
 * id to inflateInternal or bind. Subclasses provide the view instances through the protected
 * constructor and implement the setter.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.SkuDiscountInformationViewHolder;

public abstract class PfProductProductDetailItemSkuDiscountInformationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView tag;

  /**
   * The Bindable mark derives the BR id from the property name, so code that sets it by id must
   * use skuDiscountInformation.
   */
  @Bindable
  protected SkuDiscountInformationViewHolder mSkuDiscountInformation;

  /**
   * The four views are assigned once into final fields, so they must come from this binding's own
   * inflated root.
   */
  protected PfProductProductDetailItemSkuDiscountInformationBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LinearLayout rootLayout, TextView title, TextView price,
      TextView tag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.title = title;
    this.price = price;
    this.tag = tag;
  }

  @Nullable
  public SkuDiscountInformationViewHolder getSkuDiscountInformation() {
    return mSkuDiscountInformation;
  }

  /**
   * The subclass decides whether setting this value marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setSkuDiscountInformation(@Nullable SkuDiscountInformationViewHolder skuDiscountInformation);

  @NonNull
  public static PfProductProductDetailItemSkuDiscountInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemSkuDiscountInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSkuDiscountInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemSkuDiscountInformationBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_sku_discount_information, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSkuDiscountInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemSkuDiscountInformationBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_sku_discount_information, null, false, component);
  }

  public static PfProductProductDetailItemSkuDiscountInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemSkuDiscountInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Yields this type only for a view inflated from the discount information layout, because the
    // result is cast.
    return (PfProductProductDetailItemSkuDiscountInformationBinding)bind(component, view, R.layout.pf_product_product_detail_item_sku_discount_information);
  }
}
