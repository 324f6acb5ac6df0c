/*
 * Exposes the root FrameLayout of the pf_product_product_detail_dialog_rn_select_product layout
 * and holds one bindable SelectProductViewModel. Each static factory reaches ViewDataBinding.bind
 * or inflateInternal with that layout resource, the short overloads supplying DataBindingUtil's
 * default component. The concrete subclass fills rootFrame and implements setViewModel;
 * getViewModel returns the last value stored, or null before any set.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel;

public abstract class PfProductProductDetailDialogRnSelectProductBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * Null until setViewModel is called; getViewModel returns this reference unchanged.
   */
  @Bindable
  protected SelectProductViewModel viewModel;

  /**
   * rootFrame is the only view field; the implementation passes 0 observable local fields.
   */
  protected PfProductProductDetailDialogRnSelectProductBinding(Object _bindingComponent,
      View _root, int _localFieldCount, FrameLayout rootFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
  }

  public static PfProductProductDetailDialogRnSelectProductBinding bindView(@NonNull View view) {
    // Uses DataBindingUtil's default component, which is null when none was registered.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   *@param view The view.
   *@param component The bindingComponent.
   *@return The binding.
   */
  @Deprecated
  public static PfProductProductDetailDialogRnSelectProductBinding bindWithComponent(
      @NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from the rn_select_product layout, because bind resolves the
    // binding by that layout id.
    return (PfProductProductDetailDialogRnSelectProductBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_rn_select_product);
  }

  @NonNull
  public static PfProductProductDetailDialogRnSelectProductBinding inflate(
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
  public static PfProductProductDetailDialogRnSelectProductBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent leaves the inflated frame detached, so the caller must attach getRoot() to a
    // container.
    return (PfProductProductDetailDialogRnSelectProductBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_rn_select_product, null, false, component);
  }

  @NonNull
  public static PfProductProductDetailDialogRnSelectProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the frame to parent at inflation; false uses parent only for layout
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
  public static PfProductProductDetailDialogRnSelectProductBinding inflateWithRoot(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (PfProductProductDetailDialogRnSelectProductBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_rn_select_product, parent, attachToParent, component);
  }

  @Nullable
  public SelectProductViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Implemented by the subclass, whose setVariable forwards the view model here.
   */
  public abstract void setViewModel(@Nullable SelectProductViewModel viewModel);
}
