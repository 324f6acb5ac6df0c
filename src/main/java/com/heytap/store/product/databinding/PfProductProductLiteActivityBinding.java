/*
 * Exposes the frame container of R.layout.pf_product_product_lite_activity and provides the static
 * factories that create a binding for it. Each factory ends in ViewDataBinding's inflateInternal
 * or bind with that layout id. The data binding library supplies the concrete subclass, which
 * passes the view found under product_lite_list_fragment_container to the constructor here.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

/**
 * Abstract binding for R.layout.pf_product_product_lite_activity (the product lite screen; the list fragment goes into the container). Instances come only from the static inflate and
 * bind methods below.
 */
public abstract class PfProductProductLiteActivityBinding extends ViewDataBinding {

  /**
   * Final and assigned once, from binding slot 1 of the subclass's view array.
   */
  @NonNull
  public final FrameLayout productLiteListFragmentContainer;

  /**
   * _localFieldCount sets how many observable fields the base class tracks; the subclass passes 0.
   */
  protected PfProductProductLiteActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout productLiteListFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productLiteListFragmentContainer = productLiteListFragmentContainer;
  }

  @Deprecated
  @NonNull
  public static PfProductProductLiteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with a null root nothing is
    // attached.
    return ViewDataBinding.<PfProductProductLiteActivityBinding>inflateInternal(inflater, R.layout.pf_product_product_lite_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductLiteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false, so the root view
    // comes back detached.
    return ViewDataBinding.<PfProductProductLiteActivityBinding>inflateInternal(inflater, R.layout.pf_product_product_lite_activity, null, false, component);
  }

  @NonNull
  public static PfProductProductLiteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass the default binding component into the deprecated ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductLiteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller must place getRoot() in a window or parent, for example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PfProductProductLiteActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductLiteActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pf_product_product_lite_activity.
    return (PfProductProductLiteActivityBinding)bind(component, view, R.layout.pf_product_product_lite_activity);
  }
}
