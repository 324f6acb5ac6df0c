/*
 * Declares the binding type for pf_product_product_detail_bottom_margin, a layout with no exposed
 * views and no variables. It offers only inflate and bind entry points, each resolving to that
 * layout resource, and the overloads that are not deprecated use the default binding component.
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

public abstract class PfProductProductDetailBottomMarginBinding extends ViewDataBinding {
  /**
   * Holds no view fields; a subclass supplies only the root and the local field count.
   */
  protected PfProductProductDetailBottomMarginBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PfProductProductDetailBottomMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailBottomMarginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailBottomMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the margin layout through inflateInternal; root and attachToRoot follow the usual
    // LayoutInflater rules.
    return ViewDataBinding.<PfProductProductDetailBottomMarginBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_bottom_margin, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailBottomMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<PfProductProductDetailBottomMarginBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_bottom_margin, null, false, component);
  }

  public static PfProductProductDetailBottomMarginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailBottomMarginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from pf_product_product_detail_bottom_margin.
    return (PfProductProductDetailBottomMarginBinding)bind(component, view, R.layout.pf_product_product_detail_bottom_margin);
  }
}
