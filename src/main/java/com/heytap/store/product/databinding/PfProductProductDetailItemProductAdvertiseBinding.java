/*
 * Declares the typed binding for the product advertise layout, exposing its RecyclerView and a
 * bindable ProductAdvertiseViewHolder. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout id, and the shorter overloads fill in
 * DataBindingUtil's default component. bind wraps a view that has already been inflated from that
 * layout. A concrete subclass must supply setViewHolder and map the layout's views into the
 * constructor arguments.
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
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ProductAdvertiseViewHolder;

public abstract class PfProductProductDetailItemProductAdvertiseBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The layout's list view, passed in by the subclass constructor from the mapped views and fixed
   * for the life of the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected ProductAdvertiseViewHolder viewHolder;

  protected PfProductProductDetailItemProductAdvertiseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * A subclass implements this, and setVariable routes the BR.viewHolder id to it.
   */
  public abstract void setViewHolder(@Nullable ProductAdvertiseViewHolder viewHolder);

  @Nullable
  public ProductAdvertiseViewHolder getViewHolder() {
    return viewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemProductAdvertiseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemProductAdvertiseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent view, so no container layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductAdvertiseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id chooses which layout is inflated and which binding class wraps it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_advertise, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductAdvertiseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_advertise, null, false, component);
  }

  public static PfProductProductDetailItemProductAdvertiseBinding bind(@NonNull View view) {
    // Uses the default component, the same as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemProductAdvertiseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to this type.
    return (PfProductProductDetailItemProductAdvertiseBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_advertise);
  }
}
