/*
 * Declares the typed binding for the insurance item layout: it holds the single
 * InsuranceSelectView mapped from that layout and a bindable InsuranceSelectViewHolder. Callers
 * get an instance in one of two ways: an inflate overload inflates the layout, or bind wraps a
 * view that was already inflated from it. Both paths name the same layout resource and cast the
 * framework's result to this type. The concrete subclass implements setViewHolder, and
 * getViewHolder reads the shared protected field.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.InsuranceSelectViewHolder;
import com.heytap.store.product.productdetail.widget.InsuranceSelectView;

public abstract class PfProductProductDetailItemInsuranceViewBinding extends ViewDataBinding {

  /**
   * Assigned once by the constructor; the subclass passes slot 0 of its mapped views, which is the
   * layout's root view.
   */
  @NonNull
  public final InsuranceSelectView insuranceSelectView;

  @Bindable
  protected InsuranceSelectViewHolder viewHolder;

  protected PfProductProductDetailItemInsuranceViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, InsuranceSelectView insuranceSelectView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.insuranceSelectView = insuranceSelectView;
  }

  /**
   * The concrete binding decides whether assigning a holder also schedules a rebind.
   */
  public abstract void setViewHolder(@Nullable InsuranceSelectViewHolder viewHolder);

  @Nullable
  public InsuranceSelectViewHolder getViewHolder() {
    return viewHolder;
  }

  /**
   * Uses the process-wide default binding component; attachToRoot follows LayoutInflater rules, so
   * true adds the inflated view to root.
   */
  @NonNull
  public static PfProductProductDetailItemInsuranceViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static PfProductProductDetailItemInsuranceViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemInsuranceViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Every inflate overload ends here or in the next overload; inflateInternal inflates the
    // insurance layout, and its binding is cast to this type.
    return (PfProductProductDetailItemInsuranceViewBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_item_insurance_view, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemInsuranceViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and attachToRoot false.
    return (PfProductProductDetailItemInsuranceViewBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_item_insurance_view, null, false, bindingComponent);
  }

  public static PfProductProductDetailItemInsuranceViewBinding bind(@NonNull View view) {
    // Wraps an existing view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemInsuranceViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the framework which binding to build for the given view.
    return (PfProductProductDetailItemInsuranceViewBinding)bind(bindingComponent, view, R.layout.pf_product_product_detail_item_insurance_view);
  }
}
