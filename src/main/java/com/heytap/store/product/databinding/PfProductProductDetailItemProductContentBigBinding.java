/*
 * Declares the typed binding for the large content card layout. It exposes a cover image, a title
 * and a summary TextView, plus a bindable ProductContentBigViewHolder. The inflate overloads all
 * reach inflateInternal with the same layout id, and the shorter forms use DataBindingUtil's
 * default component. bind wraps a view that has already been inflated from this layout. A subclass
 * supplies setViewHolder and passes the mapped views to the constructor.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ProductContentBigViewHolder;

public abstract class PfProductProductDetailItemProductContentBigBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ImageFilterView image;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @Bindable
  protected ProductContentBigViewHolder viewHolder;

  protected PfProductProductDetailItemProductContentBigBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ImageFilterView image, TextView summary, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.summary = summary;
    this.title = title;
  }

  /**
   * setVariable routes the BR.viewHolder id here.
   */
  public abstract void setViewHolder(@Nullable ProductContentBigViewHolder viewHolder);

  @Nullable
  public ProductContentBigViewHolder getViewHolder() {
    return viewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemProductContentBigBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemProductContentBigBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent view and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductContentBigBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id selects both the layout and the binding class that wraps it.
    return ViewDataBinding.<PfProductProductDetailItemProductContentBigBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_content_big, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductContentBigBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means no container layout parameters are applied.
    return ViewDataBinding.<PfProductProductDetailItemProductContentBigBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_content_big, null, false, component);
  }

  public static PfProductProductDetailItemProductContentBigBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemProductContentBigBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding for this layout id on the view and casts it to this type.
    return (PfProductProductDetailItemProductContentBigBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_content_big);
  }
}
