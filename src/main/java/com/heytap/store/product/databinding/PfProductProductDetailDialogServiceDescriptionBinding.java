/*
 * Declares the typed holder for the service description dialog layout. It exposes a RecyclerView,
 * an action TextView and a content TextView, plus a nullable ServiceDescriptionViewModel. Every
 * inflate and bind factory routes to ViewDataBinding with this layout id, using the default
 * component from DataBindingUtil unless one is given. The concrete subclass supplies setViewModel
 * and the rebinding that fills contentText.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.viewmodel.ServiceDescriptionViewModel;

public abstract class PfProductProductDetailDialogServiceDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView contentText;

  /**
   * Written by the subclass's setViewModel; getViewModel and the subclass's binding pass read it
   * back.
   */
  @Bindable
  protected ServiceDescriptionViewModel viewModel;

  /**
   * The argument order must match the subclass's casts from its mapped views array; actionText and
   * contentText share a type, so a swap would still compile.
   */
  protected PfProductProductDetailDialogServiceDescriptionBinding(Object _bindingComponent,
      View _root, int _localFieldCount, RecyclerView recyclerView, TextView actionText,
      TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.actionText = actionText;
    this.contentText = contentText;
  }

  /**
   * The subclass stores the value, sets a dirty bit and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ServiceDescriptionViewModel viewModel);

  @Nullable
  public ServiceDescriptionViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PfProductProductDetailDialogServiceDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogServiceDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogServiceDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Shared end point of the inflate overloads that take a component.
    return ViewDataBinding.<PfProductProductDetailDialogServiceDescriptionBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_service_description, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogServiceDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogServiceDescriptionBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_service_description, null, false, component);
  }

  public static PfProductProductDetailDialogServiceDescriptionBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogServiceDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind call returning this type for this layout id.
    return (PfProductProductDetailDialogServiceDescriptionBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_service_description);
  }
}
