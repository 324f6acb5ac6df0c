/*
 * Abstract data binding for one row of the recommended product list. It holds five row views: the
 * discount labels, the price, the description, the image and the name. It declares no bindable
 * variable. The static factories inflate pf_content_rec_product_list_item or bind an existing
 * view. Overloads without a component fill in DataBindingUtil's default one and pass the layout id
 * to ViewDataBinding.inflateInternal or ViewDataBinding.bind. A subclass supplies the found views
 * through the protected constructor.
 */
package com.heytap.store.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.content.R;

/**
 * Binding base for pf_content_rec_product_list_item: one recommended product row (image, name, description, labels, price).
 */
public abstract class PfContentRecProductListItemBinding extends ViewDataBinding {
  @NonNull
  public final com.heytap.store.product_support.widget.DiscountLabelLayout baseCardLabelLayout;

  @NonNull
  public final com.heytap.store.base.widget.view.PriceTextView baseCardPriceTv;

  @NonNull
  public final android.widget.TextView baseCardProductDescribe;

  @NonNull
  public final android.widget.ImageView baseCardProductImage;

  @NonNull
  public final com.heytap.store.product_support.widget.IconTextView baseCardProductName;

  /**
   * The views are taken in alphabetical order of their field names, not in their order in the
   * layout, so a subclass must pass them in this same order.
   */
  protected PfContentRecProductListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, com.heytap.store.product_support.widget.DiscountLabelLayout baseCardLabelLayout, com.heytap.store.base.widget.view.PriceTextView baseCardPriceTv, android.widget.TextView baseCardProductDescribe, android.widget.ImageView baseCardProductImage, com.heytap.store.product_support.widget.IconTextView baseCardProductName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseCardLabelLayout = baseCardLabelLayout;
    this.baseCardPriceTv = baseCardPriceTv;
    this.baseCardProductDescribe = baseCardProductDescribe;
    this.baseCardProductImage = baseCardProductImage;
    this.baseCardProductName = baseCardProductName;
  }

  @NonNull
  public static PfContentRecProductListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing a parent with attachToRoot false lets the row take layout parameters from that
    // parent without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfContentRecProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfContentRecProductListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfContentRecProductListItemBinding>inflateInternal(inflater, R.layout.pf_content_rec_product_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfContentRecProductListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the row's root layout parameters from the XML are not applied.
    return ViewDataBinding.<PfContentRecProductListItemBinding>inflateInternal(inflater, R.layout.pf_content_rec_product_list_item, null, false, component);
  }

  public static PfContentRecProductListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfContentRecProductListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is what the library uses to choose the binding class for the given view.
    return (PfContentRecProductListItemBinding)bind(component, view, R.layout.pf_content_rec_product_list_item);
  }
}
