/*
 * Gives typed access to the two text views of the pf_product_dialog_order_button_layout layout. A
 * caller either inflates the layout with an inflate overload or wraps a view that is already
 * inflated with bind. Each path goes through the data-binding runtime with this layout id. The
 * runtime uses the process-wide default component unless the caller passes one. The concrete
 * subclass fills the two final fields, so callers can set labels and click listeners on them
 * directly.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

/**
 * Only holds the views. The subclass locates both buttons and runs the binding lifecycle.
 */
public abstract class PfProductDialogOrderButtonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView firstButton;

  @NonNull
  public final AppCompatTextView secondButton;

  protected PfProductDialogOrderButtonLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView firstButton, AppCompatTextView secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @NonNull
  public static PfProductDialogOrderButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so a component installed process-wide still
    // applies without the caller naming it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductDialogOrderButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When root is given, it supplies layout params for the inflated view, and attachToRoot
    // decides whether the view is also added to it.
    return ViewDataBinding.<PfProductDialogOrderButtonLayoutBinding>inflateInternal(inflater, R.layout.pf_product_dialog_order_button_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductDialogOrderButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductDialogOrderButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view comes back detached, and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<PfProductDialogOrderButtonLayoutBinding>inflateInternal(inflater, R.layout.pf_product_dialog_order_button_layout, null, false, component);
  }

  public static PfProductDialogOrderButtonLayoutBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating a new one, again with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductDialogOrderButtonLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime looks the binding up by this layout id, so view is expected to come from that
    // layout; the result is cast to this type.
    return (PfProductDialogOrderButtonLayoutBinding)bind(component, view, R.layout.pf_product_dialog_order_button_layout);
  }
}
