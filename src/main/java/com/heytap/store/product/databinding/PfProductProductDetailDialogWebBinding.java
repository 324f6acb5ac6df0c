/*
 * Holds typed references to the web dialog layout's views (a frame, back and close icons, and a
 * title text) along with the bindable view model. The static inflate and bind overloads all end in
 * the library's inflateInternal or bind calls with this layout's id. When no component is passed,
 * they use the default binding component, and they return whichever subclass the library creates.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.viewmodel.WebDialogViewModel;

public abstract class PfProductProductDetailDialogWebBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frl;

  @NonNull
  public final ImageView ivWebBack;

  @NonNull
  public final ImageView ivWebClose;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass's setViewModel, and null until a model is set, so getViewModel can
   * return null.
   */
  @Bindable
  protected WebDialogViewModel viewModel;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the subclass passes
   * 1, for the model's content LiveData.
   */
  protected PfProductProductDetailDialogWebBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frl, ImageView ivWebBack, ImageView ivWebClose,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frl = frl;
    this.ivWebBack = ivWebBack;
    this.ivWebClose = ivWebClose;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable WebDialogViewModel viewModel);

  @Nullable
  public WebDialogViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PfProductProductDetailDialogWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the dialog layout; with attachToRoot false, the optional parent only supplies
    // layout parameters.
    return ViewDataBinding.<PfProductProductDetailDialogWebBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_web, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogWebBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_web, null, false, component);
  }

  public static PfProductProductDetailDialogWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogWebBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this dialog layout, since the library picks the
    // binding type by that layout id.
    return (PfProductProductDetailDialogWebBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_web);
  }
}
