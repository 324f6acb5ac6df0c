/*
 * Typed binding for the insurance-select tag layout, whose root view is an InsuranceServiceTagView
 * exposed as serviceTagView. It keeps a ServicesSkuBean variable that subclasses set and callers
 * read back through the getter. Every inflate and bind overload resolves to
 * R.layout.pf_product_product_detail_item_insurance_select_tag. The overloads without a component
 * use DataBindingUtil.getDefaultComponent().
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
import com.heytap.store.product.productdetail.data.ServicesSkuBean;
import com.heytap.store.product.productdetail.widget.InsuranceServiceTagView;

public abstract class PfProductProductDetailItemInsuranceSelectTagBinding extends ViewDataBinding {
  @NonNull
  public final InsuranceServiceTagView serviceTagView;

  /**
   * Null until setServicesSkuBean stores a bean; getServicesSkuBean returns it as stored.
   */
  @Bindable
  protected ServicesSkuBean mServicesSkuBean;

  protected PfProductProductDetailItemInsuranceSelectTagBinding(Object _bindingComponent,
      View _root, int _localFieldCount, InsuranceServiceTagView serviceTagView) {
    // _localFieldCount is forwarded to ViewDataBinding unchanged; only the tag view is stored
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.serviceTagView = serviceTagView;
  }

  public abstract void setServicesSkuBean(@Nullable ServicesSkuBean servicesSkuBean);

  @Nullable
  public ServicesSkuBean getServicesSkuBean() {
    return mServicesSkuBean;
  }

  @NonNull
  public static PfProductProductDetailItemInsuranceSelectTagBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Per LayoutInflater, attachToRoot true adds the new view to root, while false uses root only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemInsuranceSelectTagBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemInsuranceSelectTagBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_insurance_select_tag, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductProductDetailItemInsuranceSelectTagBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemInsuranceSelectTagBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must attach the returned root
    // view.
    return ViewDataBinding.<PfProductProductDetailItemInsuranceSelectTagBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_insurance_select_tag, null, false, component);
  }

  public static PfProductProductDetailItemInsuranceSelectTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemInsuranceSelectTagBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, because the binding class is chosen
    // from the layout id given here.
    return (PfProductProductDetailItemInsuranceSelectTagBinding)bind(component, view, R.layout.pf_product_product_detail_item_insurance_select_tag);
  }
}
