/*
 * Declares the view handle for the product detail title item. It keeps the root ConstraintLayout,
 * a divider view, a title TextView and one bindable view-holder variable. Callers get an instance
 * in one of two ways: inflate builds the views from the
 * pf_product_product_detail_item_product_details_item_title layout, and bind wraps views that
 * already exist. Both ways go through ViewDataBinding, and the subclass supplies setViewHolder.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsDataTitleViewHolder;

public abstract class PfProductProductDetailItemProductDetailsItemTitleBinding extends ViewDataBinding {
  @NonNull
  public final View div;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Holds whatever holder setViewHolder last stored. getViewHolder returns it, and it is null
   * until one is set.
   */
  @Bindable
  protected ProductDetailsDataTitleViewHolder mViewHolder;

  /**
   * The subclass has already located the views and passes them in. _localFieldCount is the number
   * of observable fields the binding watches, and the subclass passes 0.
   */
  protected PfProductProductDetailItemProductDetailsItemTitleBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ConstraintLayout rootLayout, View div, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.div = div;
    this.titleTv = titleTv;
  }

  /**
   * This is the single data variable of the layout. The subclass decides whether setting it
   * triggers a rebind.
   */
  public abstract void setViewHolder(@Nullable ProductDetailsDataTitleViewHolder viewHolder);

  @Nullable
  public ProductDetailsDataTitleViewHolder getViewHolder() {
    return mViewHolder;
  }

  /**
   * With attachToRoot true, the new views are added to root. With false, root only supplies layout
   * parameters and may be null.
   */
  @NonNull
  public static PfProductProductDetailItemProductDetailsItemTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload takes an explicit binding component. The non-deprecated forms pass
   * DataBindingUtil's default component here.
   */
  @Deprecated
  @NonNull
  public static PfProductProductDetailItemProductDetailsItemTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemProductDetailsItemTitleBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_item_title, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root gets no layout parameters from a container.
   */
  @NonNull
  public static PfProductProductDetailItemProductDetailsItemTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemProductDetailsItemTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemProductDetailsItemTitleBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_item_title, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout instead of creating new views.
   */
  public static PfProductProductDetailItemProductDetailsItemTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemProductDetailsItemTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailItemProductDetailsItemTitleBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_details_item_title);
  }
}
