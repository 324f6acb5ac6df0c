/*
 * Exposes the title text view of the service description title item layout and the
 * ServiceDescriptionTitleViewHolder bound to it. The inflate overloads inflate
 * pf_product_product_detail_service_description_title_item through
 * ViewDataBinding.inflateInternal, substituting DataBindingUtil.getDefaultComponent() when no
 * component is passed. bind wraps a view already inflated from that layout. setViewHolder is left
 * to the subclass, which also reads the holder when binding, and getViewHolder returns the stored
 * field.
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
import com.heytap.store.product.productdetail.adapter.holder.ServiceDescriptionTitleViewHolder;

public abstract class PfProductProductDetailServiceDescriptionTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  /**
   * Null until setViewHolder runs; binding with null gives a null title and a null icon URL.
   */
  @Bindable
  protected ServiceDescriptionTitleViewHolder viewHolder;

  /**
   * Only titleText is public; the row's root and icon views are held as private fields by the
   * subclass.
   */
  protected PfProductProductDetailServiceDescriptionTitleItemBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setViewHolder(@Nullable ServiceDescriptionTitleViewHolder viewHolder);

  @Nullable
  public ServiceDescriptionTitleViewHolder getViewHolder() {
    return viewHolder;
  }

  /**
   * As with LayoutInflater, root only supplies layout parameters unless attachToRoot is true.
   */
  @NonNull
  public static PfProductProductDetailServiceDescriptionTitleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailServiceDescriptionTitleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailServiceDescriptionTitleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailServiceDescriptionTitleItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_service_description_title_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailServiceDescriptionTitleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailServiceDescriptionTitleItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_service_description_title_item, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default binding component.
   */
  public static PfProductProductDetailServiceDescriptionTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailServiceDescriptionTitleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailServiceDescriptionTitleItemBinding)bind(component, view, R.layout.pf_product_product_detail_service_description_title_item);
  }
}
