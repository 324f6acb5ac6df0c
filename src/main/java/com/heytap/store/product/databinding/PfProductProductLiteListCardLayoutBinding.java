/*
 * Wraps R.layout.pf_product_product_lite_list_card_layout so that code reaches its
 * ProductLiteListCard view through a typed field. The static inflate and bind overloads lead to
 * ViewDataBinding's inflateInternal or bind with that layout id. The library builds the concrete
 * subclass, which finds the card under list_card, puts it in slot 1 and passes it to the
 * constructor here.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productlite.widget.ProductLiteListCard;

/**
 * Abstract binding for R.layout.pf_product_product_lite_list_card_layout (one product card of the
 * product lite list). Instances come only from the static inflate and
 * bind methods below.
 */
public abstract class PfProductProductLiteListCardLayoutBinding extends ViewDataBinding {

  /**
   * Final and set once in the constructor, so a card binding always refers to the card view it was
   * created with.
   */
  @NonNull
  public final ProductLiteListCard listCard;

  /**
   * _localFieldCount is the number of observable fields tracked; the subclass passes 0, so no
   * observer is registered.
   */
  protected PfProductProductLiteListCardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProductLiteListCard listCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listCard = listCard;
  }

  @Deprecated
  @NonNull
  public static PfProductProductLiteListCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the list's parent with attachToRoot false lets the root take its layout params from
    // that parent without being added to it.
    return ViewDataBinding.<PfProductProductLiteListCardLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_lite_list_card_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductLiteListCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout params are not generated from any container.
    return ViewDataBinding.<PfProductProductLiteListCardLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_lite_list_card_layout, null, false, component);
  }

  @NonNull
  public static PfProductProductLiteListCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass the default binding component into the deprecated ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductLiteListCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PfProductProductLiteListCardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductLiteListCardLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pf_product_product_lite_list_card_layout.
    return (PfProductProductLiteListCardLayoutBinding)bind(component, view, R.layout.pf_product_product_lite_list_card_layout);
  }
}
