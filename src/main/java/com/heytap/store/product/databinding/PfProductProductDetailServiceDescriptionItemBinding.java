/*
 * Exposes the two text views of the service description item layout and the
 * ServiceDescriptionViewHolder bound to them. The inflate overloads inflate
 * pf_product_product_detail_service_description_item through ViewDataBinding.inflateInternal,
 * using DataBindingUtil.getDefaultComponent() when no component is given. The bind overloads wrap
 * a view already inflated from that layout. The subclass implements setViewHolder and reads the
 * holder when it binds, while getViewHolder returns the same protected field.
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
import com.heytap.store.product.productdetail.adapter.holder.ServiceDescriptionViewHolder;

public abstract class PfProductProductDetailServiceDescriptionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView detailText;

  /**
   * Null until setViewHolder runs; while it is null the subclass binds null text to both views.
   */
  @Bindable
  protected ServiceDescriptionViewHolder viewHolder;

  /**
   * contentText comes before detailText here. Both are TextView, so passing them swapped would
   * compile but show each text in the other view.
   */
  protected PfProductProductDetailServiceDescriptionItemBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView contentText, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.detailText = detailText;
  }

  public abstract void setViewHolder(@Nullable ServiceDescriptionViewHolder viewHolder);

  @Nullable
  public ServiceDescriptionViewHolder getViewHolder() {
    return viewHolder;
  }

  /**
   * As with LayoutInflater, root only supplies layout parameters unless attachToRoot is true, in
   * which case the inflated view is added to it.
   */
  @NonNull
  public static PfProductProductDetailServiceDescriptionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailServiceDescriptionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailServiceDescriptionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailServiceDescriptionItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_service_description_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailServiceDescriptionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailServiceDescriptionItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_service_description_item, null, false, component);
  }

  /**
   * Wraps an existing view, using the default binding component.
   */
  public static PfProductProductDetailServiceDescriptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailServiceDescriptionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailServiceDescriptionItemBinding)bind(component, view, R.layout.pf_product_product_detail_service_description_item);
  }
}
