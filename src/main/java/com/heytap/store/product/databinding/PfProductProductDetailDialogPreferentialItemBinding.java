/*
 * Exposes the title TextView and content LinearLayout of the
 * pf_product_product_detail_dialog_preferential_item layout and holds one bindable
 * PreferentialViewHolder. Each static entry point funnels into ViewDataBinding.bind or
 * inflateInternal with that single layout resource, the short overloads filling in
 * DataBindingUtil's default component. The concrete subclass locates the views and implements
 * setViewHolder; getViewHolder returns the last value stored, or null before any set.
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
import com.heytap.store.product.productdetail.adapter.holder.PreferentialViewHolder;

public abstract class PfProductProductDetailDialogPreferentialItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Null until setViewHolder runs; getViewHolder returns this reference as is.
   */
  @Bindable
  protected PreferentialViewHolder viewHolder;

  /**
   * Stores the views the subclass located; the implementation passes 0 observable local fields.
   */
  protected PfProductProductDetailDialogPreferentialItemBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LinearLayout contentLayout, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.titleView = titleView;
  }

  public static PfProductProductDetailDialogPreferentialItemBinding bindView(@NonNull View view) {
    // The default component comes from DataBindingUtil and may be null if none was registered.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   *@param view The view.
   *@param component The bindingComponent.
   *@return The binding.
   */
  @Deprecated
  public static PfProductProductDetailDialogPreferentialItemBinding bindWithComponent(
      @NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the preferential_item layout, because bind
    // resolves the binding by that layout id.
    return (PfProductProductDetailDialogPreferentialItemBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_preferential_item);
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItemBinding inflate(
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
  public static PfProductProductDetailDialogPreferentialItemBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attach, the returned root has no layout params from a container
    // and must be added by the caller.
    return (PfProductProductDetailDialogPreferentialItemBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item, null, false, component);
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent at once; false uses parent only for layout
    // params.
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
  public static PfProductProductDetailDialogPreferentialItemBinding inflateWithRoot(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (PfProductProductDetailDialogPreferentialItemBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item, parent, attachToParent, component);
  }

  @Nullable
  public PreferentialViewHolder getViewHolder() {
    return viewHolder;
  }

  /**
   * Implemented by the subclass, whose setVariable also forwards the holder here.
   */
  public abstract void setViewHolder(@Nullable PreferentialViewHolder viewHolder);
}
