/*
 * Declares the typed binding for a single advertise entry layout. It exposes no view fields, only
 * a bindable ProductAdvertiseItemViewHolder. The inflate overloads all reach inflateInternal with
 * the same layout id, with the shorter forms using DataBindingUtil's default component. bind
 * returns the binding attached to a view that has already been inflated from this layout. The
 * subclass maps the views and implements setViewHolder.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ProductAdvertiseItemViewHolder;

public abstract class PfProductProductDetailItemProductAdvertiseItemBinding extends androidx.databinding.ViewDataBinding {

  /**
   * Read during executeBindings to fetch the image url, and set through setViewHolder.
   */
  @Bindable
  protected ProductAdvertiseItemViewHolder viewHolder;

  protected PfProductProductDetailItemProductAdvertiseItemBinding(Object _bindingComponent,
      View _root, int _localFieldCount) {
    // Takes no view arguments, because the layout exposes no public views; the subclass keeps its
    // image view private.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * setVariable routes the BR.viewHolder id here.
   */
  public abstract void setViewHolder(@Nullable ProductAdvertiseItemViewHolder viewHolder);

  @Nullable
  public ProductAdvertiseItemViewHolder getViewHolder() {
    return viewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemProductAdvertiseItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemProductAdvertiseItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent view and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductAdvertiseItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id selects both the layout to inflate and the binding class that wraps it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_advertise_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductAdvertiseItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means no container layout parameters are applied to the new root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_advertise_item, null, false, component);
  }

  public static PfProductProductDetailItemProductAdvertiseItemBinding bind(@NonNull View view) {
    // Delegates with the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemProductAdvertiseItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding for this layout id on the view and casts it to this type.
    return (PfProductProductDetailItemProductAdvertiseItemBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_advertise_item);
  }
}
