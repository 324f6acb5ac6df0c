/*
 * Lets the delivery address dialog reach its text view, address list and close icon through final
 * fields instead of by id lookups. The static factories inflate or bind
 * pf_product_detail_delivery_address_dialog_layout through ViewDataBinding. The no-component forms
 * pass DataBindingUtil.getDefaultComponent(), and the two-argument and three-argument inflate
 * calls chain into the deprecated forms that do the work.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.heytap.store.product.R;

/**
 * Typed view references for pf_product_detail_delivery_address_dialog_layout. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductDetailDeliveryAddressDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView pfProductDetailDeliveryDialogEnter;

  @NonNull
  public final RecyclerView rvAddressList;

  @NonNull
  public final ImageView ivClose;

  /**
   * Each view is stored exactly as given, so which field holds which view depends only on
   * parameter position.
   */
  protected PfProductDetailDeliveryAddressDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView pfProductDetailDeliveryDialogEnter, RecyclerView rvAddressList, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pfProductDetailDeliveryDialogEnter = pfProductDetailDeliveryDialogEnter;
    this.rvAddressList = rvAddressList;
    this.ivClose = ivClose;
  }

  /**
   * For a dialog content view, passing a null parent here or using the one-argument form means the
   * root's layout_ attributes are not applied.
   */
  @NonNull
  public static PfProductDetailDeliveryAddressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductDetailDeliveryAddressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductDetailDeliveryAddressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument lets inflateInternal return this binding type without a cast.
    return ViewDataBinding.<PfProductDetailDeliveryAddressDialogLayoutBinding>inflateInternal(inflater, R.layout.pf_product_detail_delivery_address_dialog_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductDetailDeliveryAddressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductDetailDeliveryAddressDialogLayoutBinding>inflateInternal(inflater, R.layout.pf_product_detail_delivery_address_dialog_layout, null, false, component);
  }

  public static PfProductDetailDeliveryAddressDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding already attached to the view if present; otherwise the view is treated as
   * the root of the dialog layout.
   */
  @Deprecated
  public static PfProductDetailDeliveryAddressDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductDetailDeliveryAddressDialogLayoutBinding)bind(component, view, R.layout.pf_product_detail_delivery_address_dialog_layout);
  }
}
