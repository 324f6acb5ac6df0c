/*
 * Exposes the root ConstraintLayout, the arrival title and address texts, the arrow icon and the
 * delivery tips text of the pf_product_product_detail_item_delivery layout, plus a
 * DeliveryViewHolder. Bindings are created through the static inflate and bind methods. The
 * overloads without a component pass DataBindingUtil's default component on, and the deprecated
 * ones call inflateInternal or bind with the layout id. The protected constructor keeps each view
 * in a final field.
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
import com.heytap.store.product.productdetail.adapter.holder.DeliveryViewHolder;

public abstract class PfProductProductDetailItemDeliveryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView arrivalAddressText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView arrivalTitleText;

  @NonNull
  public final TextView deliveryTipsText;

  /**
   * Null until setDeliveryViewHolder is called; getDeliveryViewHolder returns it unchanged.
   */
  @Bindable
  protected DeliveryViewHolder deliveryViewHolder;

  /**
   * In the delivery subclass, rootLayout is the layout's root view itself (slot 0), not a child of
   * the root.
   */
  protected PfProductProductDetailItemDeliveryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, TextView arrivalAddressText,
      ImageView arrowIcon, TextView arrivalTitleText, TextView deliveryTipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.arrivalAddressText = arrivalAddressText;
    this.arrowIcon = arrowIcon;
    this.arrivalTitleText = arrivalTitleText;
    this.deliveryTipsText = deliveryTipsText;
  }

  /**
   * setVariable with BR.viewHolder lands here. The subclass stores the holder without scheduling a
   * rebind.
   */
  public abstract void setDeliveryViewHolder(@Nullable DeliveryViewHolder deliveryViewHolder);

  @Nullable
  public DeliveryViewHolder getDeliveryViewHolder() {
    return deliveryViewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemDeliveryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemDeliveryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemDeliveryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the fixed layout id and hands back the binding as this type.
    return ViewDataBinding.<PfProductProductDetailItemDeliveryBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_delivery, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemDeliveryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: no parent, and attachToRoot is false.
    return ViewDataBinding.<PfProductProductDetailItemDeliveryBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_delivery, null, false, component);
  }

  public static PfProductProductDetailItemDeliveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemDeliveryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from
    // pf_product_product_detail_item_delivery.
    return (PfProductProductDetailItemDeliveryBinding)bind(component, view, R.layout.pf_product_product_detail_item_delivery);
  }
}
