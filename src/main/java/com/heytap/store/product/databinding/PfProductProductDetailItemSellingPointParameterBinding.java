/*
 * Exposes the views of the selling-point parameter row, a LinearLayout root with an icon and a
 * description text, together with a holder variable. It also offers static entry points that
 * either inflate that layout or attach to a view already inflated from it. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with the same layout id, and both bind overloads end in
 * ViewDataBinding.bind. Overloads without a component argument pass DataBindingUtil's default
 * component. The concrete subclass supplies the view instances through the protected constructor
 * and decides how setHolder reacts.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.SellingPointParamViewHolder;

public abstract class PfProductProductDetailItemSellingPointParameterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView description;

  /**
   * The Bindable mark gives this property the BR.holder id, which the subclass's setVariable
   * matches on.
   */
  @Bindable
  protected SellingPointParamViewHolder mHolder;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The view arguments
   * must be the instances found in the inflated layout, because the fields are final and never
   * reassigned.
   */
  protected PfProductProductDetailItemSellingPointParameterBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LinearLayout rootLayout, ImageView icon,
      TextView description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.description = description;
  }

  @Nullable
  public SellingPointParamViewHolder getHolder() {
    return mHolder;
  }

  public abstract void setHolder(@Nullable SellingPointParamViewHolder holder);

  @NonNull
  public static PfProductProductDetailItemSellingPointParameterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemSellingPointParameterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root view
    // to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSellingPointParameterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemSellingPointParameterBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_selling_point_parameter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSellingPointParameterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemSellingPointParameterBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_selling_point_parameter, null, false, component);
  }

  public static PfProductProductDetailItemSellingPointParameterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemSellingPointParameterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view was inflated from this same layout, whose id selects the
    // concrete class.
    return (PfProductProductDetailItemSellingPointParameterBinding)bind(component, view, R.layout.pf_product_product_detail_item_selling_point_parameter);
  }
}
