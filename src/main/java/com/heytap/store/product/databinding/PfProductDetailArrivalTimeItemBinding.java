/*
 * Abstract binding for the arrival-time row of a product detail page. It exposes the address text,
 * arrow image and title text views, plus one bindable variable, the ProductServiceViewHolder. The
 * inflate and bind factories resolve pf_product_detail_arrival_time_item through ViewDataBinding.
 * setViewHolder is abstract, so the generated subclass can store the holder, set its dirty bit and
 * schedule a rebind.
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
import com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder;

public abstract class PfProductDetailArrivalTimeItemBinding extends ViewDataBinding {
  /**
   * Slot 1 in the subclass's view array; executeBindings writes the delivery address into it.
   */
  @NonNull
  public final TextView tvAddress;

  /**
   * Slot 4, reached through an id only; no binding expression writes to it.
   */
  @NonNull
  public final ImageView arrowView;

  /**
   * Slot 3, reached through an id only and never written by the bindings.
   */
  @NonNull
  public final TextView titleView;

  @Bindable
  protected ProductServiceViewHolder viewHolder;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the subclass passes
   * 2.
   */
  protected PfProductDetailArrivalTimeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvAddress, ImageView arrowView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
    this.arrowView = arrowView;
    this.titleView = titleView;
  }

  @Deprecated
  @NonNull
  public static PfProductDetailArrivalTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the row is not added to it.
    return ViewDataBinding.<PfProductDetailArrivalTimeItemBinding>inflateInternal(inflater, R.layout.pf_product_detail_arrival_time_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductDetailArrivalTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the row's root layout params are not resolved against any
    // container.
    return ViewDataBinding.<PfProductDetailArrivalTimeItemBinding>inflateInternal(inflater, R.layout.pf_product_detail_arrival_time_item, null, false, component);
  }

  @NonNull
  public static PfProductDetailArrivalTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductDetailArrivalTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PfProductDetailArrivalTimeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductDetailArrivalTimeItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the runtime mapping this layout id to this binding class.
    return (PfProductDetailArrivalTimeItemBinding)bind(component, view, R.layout.pf_product_detail_arrival_time_item);
  }

  /**
   * Implementations must also mark the binding dirty and request a rebind, so the new holder shows
   * up in the views.
   */
  public abstract void setViewHolder(@Nullable ProductServiceViewHolder viewHolder);

  @Nullable
  public ProductServiceViewHolder getViewHolder() {
    return viewHolder;
  }
}
