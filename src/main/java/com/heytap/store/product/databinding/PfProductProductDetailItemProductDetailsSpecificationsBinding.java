/*
 * Declares the view handle for one specification row of the product detail page. The row is a
 * LinearLayout root with a name TextView and a value TextView, plus a bindable view-holder
 * variable. inflate builds the views from the
 * pf_product_product_detail_item_product_details_specifications layout, and bind wraps views that
 * already exist; both go through ViewDataBinding. The subclass implements setViewHolder, and its
 * executeBindings copies the holder's specification name and value text into the two TextViews.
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
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsSpecificationViewHolder;

public abstract class PfProductProductDetailItemProductDetailsSpecificationsBinding extends ViewDataBinding {
  /**
   * The root row that holds the name and value labels.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Shows the specification's name. valueText shows its value text, and both are cleared when the
   * holder or its specification is null.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  /**
   * Set through setViewHolder. Reading the specification from it is the only source for both
   * labels.
   */
  @Bindable
  protected ProductDetailsSpecificationViewHolder mViewHolder;

  /**
   * The subclass maps its slots to these parameters, and the slots are not in this order: nameText
   * comes from slot 2 and valueText from slot 1.
   */
  protected PfProductProductDetailItemProductDetailsSpecificationsBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LinearLayout rootLayout, TextView nameText,
      TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  /**
   * Implementations mark the holder dirty and request a rebind so both labels refresh.
   */
  public abstract void setViewHolder(@Nullable ProductDetailsSpecificationViewHolder viewHolder);

  @Nullable
  public ProductDetailsSpecificationViewHolder getViewHolder() {
    return mViewHolder;
  }

  /**
   * With attachToRoot true, the row is added to root. With false, root only supplies layout
   * parameters and may be null.
   */
  @NonNull
  public static PfProductProductDetailItemProductDetailsSpecificationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload takes an explicit binding component. The other forms pass DataBindingUtil's
   * default one.
   */
  @Deprecated
  @NonNull
  public static PfProductProductDetailItemProductDetailsSpecificationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemProductDetailsSpecificationsBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_specifications, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row gets no container layout parameters.
   */
  @NonNull
  public static PfProductProductDetailItemProductDetailsSpecificationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemProductDetailsSpecificationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemProductDetailsSpecificationsBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_specifications, null, false, component);
  }

  /**
   * Wraps a row view already inflated from the specifications layout.
   */
  public static PfProductProductDetailItemProductDetailsSpecificationsBinding bind(
      @NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemProductDetailsSpecificationsBinding bind(
      @NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailItemProductDetailsSpecificationsBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_details_specifications);
  }
}
