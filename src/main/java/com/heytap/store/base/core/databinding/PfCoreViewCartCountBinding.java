/*
 * Abstract data binding for the cart count layout. A subclass hands the icon and badge views to
 * the constructor. The static factories either inflate the layout through
 * ViewDataBinding.inflateInternal or wrap an existing root view with bind. Each overload without a
 * component argument falls back to DataBindingUtil's default component.
 */
package com.heytap.store.base.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.R;

/**
 * Exposes the two id'd views of pf_core_view_cart_count, the cart icon and the count badge; both
 * are assigned once in the constructor and are never null.
 */
public abstract class PfCoreViewCartCountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCartView;

  @NonNull
  public final TextView ivCartViewTips;

  protected PfCoreViewCartCountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCartView, TextView ivCartViewTips) {
    // The local field count goes unchanged to ViewDataBinding, which sizes its tracking of
    // observed fields by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCartView = ivCartView;
    this.ivCartViewTips = ivCartViewTips;
  }

  @NonNull
  public static PfCoreViewCartCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the deprecated overload, passing the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCoreViewCartCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return ViewDataBinding.<PfCoreViewCartCountBinding>inflateInternal(inflater, R.layout.pf_core_view_cart_count, null, false, component);
  }

  @NonNull
  public static PfCoreViewCartCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCoreViewCartCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses root for layout parameters; the view is added to root only when attachToRoot is true.
    return ViewDataBinding.<PfCoreViewCartCountBinding>inflateInternal(inflater, R.layout.pf_core_view_cart_count, root, attachToRoot, component);
  }

  public static PfCoreViewCartCountBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCoreViewCartCountBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of pf_core_view_cart_count; the cast assumes the binding
    // found for it is of this type.
    return (PfCoreViewCartCountBinding)bind(component, view, R.layout.pf_core_view_cart_count);
  }
}
