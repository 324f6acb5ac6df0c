/*
 * Exposes three text views of the pf_product_product_detail_dialog_preferential_item_view layout:
 * a DesTextView, a DrawableTextView and a plain TextView. Unlike its sibling item bindings it
 * declares no bindable variable, so callers only inflate or bind the layout and then set the views
 * directly. The static factories all reach ViewDataBinding.bind or inflateInternal with this one
 * layout resource, the short overloads using DataBindingUtil's default component.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.widget.DesTextView;
import com.heytap.store.product.productdetail.widget.DrawableTextView;

public abstract class PfProductProductDetailDialogPreferentialItemViewBinding extends ViewDataBinding {
  @NonNull
  public final DesTextView descView;

  @NonNull
  public final DrawableTextView insuranceDesView;

  @NonNull
  public final TextView subDescView;

  /**
   * Stores views already located by the subclass; the implementation passes 0 observable local
   * fields.
   */
  protected PfProductProductDetailDialogPreferentialItemViewBinding(Object _bindingComponent,
      View _root, int _localFieldCount, DesTextView descView, DrawableTextView insuranceDesView,
      TextView subDescView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descView = descView;
    this.insuranceDesView = insuranceDesView;
    this.subDescView = subDescView;
  }

  public static PfProductProductDetailDialogPreferentialItemViewBinding bindView(
      @NonNull View view) {
    // Passes DataBindingUtil's default component, which may be null.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   *@param view The view.
   *@param component The bindingComponent.
   *@return The binding.
   */
  @Deprecated
  public static PfProductProductDetailDialogPreferentialItemViewBinding bindWithComponent(
      @NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from the item_view layout, as bind looks the binding up by
    // that layout id.
    return (PfProductProductDetailDialogPreferentialItemViewBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_preferential_item_view);
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   *@param inflater The inflater.
   *@param component The bindingComponent.
   *@return The binding.
   */
  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPreferentialItemViewBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root is detached and has no container layout params until
    // the caller adds it.
    return (PfProductProductDetailDialogPreferentialItemViewBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item_view, null, false, component);
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root joins parent immediately; with false, parent only supplies
    // layout params.
    return inflateWithRoot(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   *@param inflater The inflater.
   *@param parent The parent.
   *@param attachToParent Whether to attach to the parent.
   *@param component The bindingComponent.
   *@return The binding.
   */
  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPreferentialItemViewBinding inflateWithRoot(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Same layout as the other factories; only the parent and attach choice differ.
    return (PfProductProductDetailDialogPreferentialItemViewBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item_view, parent, attachToParent, component);
  }
}
