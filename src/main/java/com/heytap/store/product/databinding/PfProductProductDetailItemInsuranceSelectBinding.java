/*
 * Typed binding for the insurance-select item layout: it holds the flexbox container, icon,
 * description and title views, plus an InsuranceServiceBean variable whose setter subclasses
 * supply. All inflate and bind overloads use
 * R.layout.pf_product_product_detail_item_insurance_select. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. The getter returns the
 * bean last stored, or null before any is set.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.data.InsuranceServiceBean;
import com.heytap.store.product.productdetail.widget.DrawableTextView;

public abstract class PfProductProductDetailItemInsuranceSelectBinding extends ViewDataBinding {
  @NonNull
  public final FlexboxLayout flexboxLayout;

  /**
   * The subclass writes bean data only into this view, by loading the icon; callers fill the other
   * views directly.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final DrawableTextView insuranceDesView;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected InsuranceServiceBean mInsuranceServiceBean;

  /**
   * Stores the views the subclass looked up; _localFieldCount is forwarded to ViewDataBinding
   * unchanged.
   */
  protected PfProductProductDetailItemInsuranceSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FlexboxLayout flexboxLayout, ImageView iconImage,
      DrawableTextView insuranceDesView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexboxLayout = flexboxLayout;
    this.iconImage = iconImage;
    this.insuranceDesView = insuranceDesView;
    this.titleView = titleView;
  }

  public abstract void setInsuranceServiceBean(
      @Nullable InsuranceServiceBean insuranceServiceBean);

  @Nullable
  public InsuranceServiceBean getInsuranceServiceBean() {
    return mInsuranceServiceBean;
  }

  @NonNull
  public static PfProductProductDetailItemInsuranceSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Per LayoutInflater, attachToRoot true adds the new view to root, while false uses root only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemInsuranceSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemInsuranceSelectBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_insurance_select, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductProductDetailItemInsuranceSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemInsuranceSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<PfProductProductDetailItemInsuranceSelectBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_insurance_select, null, false, component);
  }

  public static PfProductProductDetailItemInsuranceSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemInsuranceSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from this layout, because the binding class is chosen
    // from the layout id given here.
    return (PfProductProductDetailItemInsuranceSelectBinding)bind(component, view, R.layout.pf_product_product_detail_item_insurance_select);
  }
}
