/*
 * Gives typed access to the name, phone, address and edit views of the
 * pf_product_product_detail_item_delivery_address layout and carries a DeliveryAddressViewHolder.
 * The static inflate overloads without a component supply DataBindingUtil's default component and
 * end in ViewDataBinding.inflateInternal with that layout id. The bind methods wrap a view tree
 * that is already inflated. A subclass provides the four views through the protected constructor
 * and implements setDeliveryAddressViewHolder.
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
import com.heytap.store.product.productdetail.adapter.holder.DeliveryAddressViewHolder;

public abstract class PfProductProductDetailItemDeliveryAddressBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ImageView editView;

  /**
   * Null until setDeliveryAddressViewHolder runs; setVariable with BR.viewHolder reaches the same
   * setter.
   */
  @Bindable
  protected DeliveryAddressViewHolder deliveryAddressViewHolder;

  /**
   * Stores the views exactly as passed. The delivery-address subclass hands in 0 local fields, so
   * nothing observable is tracked.
   */
  protected PfProductProductDetailItemDeliveryAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addressText, TextView nameText, TextView phoneText,
      ImageView editView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.editView = editView;
  }

  /**
   * The subclass's version only stores the holder; it sets no dirty bit and requests no rebind.
   */
  public abstract void setDeliveryAddressViewHolder(
      @Nullable DeliveryAddressViewHolder deliveryAddressViewHolder);

  @Nullable
  public DeliveryAddressViewHolder getDeliveryAddressViewHolder() {
    return deliveryAddressViewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the fixed layout id and returns the binding as this abstract type; root and
    // attachToRoot follow LayoutInflater's meaning.
    return ViewDataBinding.<PfProductProductDetailItemDeliveryAddressBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_delivery_address, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the view comes back detached.
    return ViewDataBinding.<PfProductProductDetailItemDeliveryAddressBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_delivery_address, null, false, component);
  }

  public static PfProductProductDetailItemDeliveryAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemDeliveryAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view; the cast assumes the view came from
    // pf_product_product_detail_item_delivery_address.
    return (PfProductProductDetailItemDeliveryAddressBinding)bind(component, view, R.layout.pf_product_product_detail_item_delivery_address);
  }
}
