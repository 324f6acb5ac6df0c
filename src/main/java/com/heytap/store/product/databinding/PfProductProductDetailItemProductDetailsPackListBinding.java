/*
 * Declares the view handle for the pack-list item of the product detail page. It exposes two
 * icon-and-text pairs, two number TextViews, a guideline and the root ConstraintLayout, plus one
 * bindable view-holder variable. inflate builds the views from the
 * pf_product_product_detail_item_product_details_pack_list layout, and bind wraps views that
 * already exist; both go through ViewDataBinding. The subclass implements setViewHolder, and its
 * executeBindings fills the icon and description views from the holder's entity.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsPackListViewHolder;

public abstract class PfProductProductDetailItemProductDetailsPackListBinding extends ViewDataBinding {
  /**
   * firstDescText and firstIcon show the name and icon of the first pack entry. secondDescText and
   * secondIcon do the same for the second.
   */
  @NonNull
  public final TextView firstDescText;

  @NonNull
  public final ImageView firstIcon;

  /**
   * firstNumber and secondNumber are located by id but get no values from the holder.
   */
  @NonNull
  public final TextView firstNumber;

  /**
   * The guideline is kept as a field even though no binding expression reads it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView secondDescText;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView secondNumber;

  /**
   * Set through setViewHolder. Every bound view derives its content from this holder's entity, and
   * a null holder clears all four bound views.
   */
  @Bindable
  protected ProductDetailsPackListViewHolder mViewHolder;

  /**
   * The parameters follow alphabetical field order, not the order of the slots in the bindings
   * array. The subclass maps each slot to its parameter.
   */
  protected PfProductProductDetailItemProductDetailsPackListBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView firstDescText, ImageView firstIcon,
      TextView firstNumber, Guideline guideline, ConstraintLayout rootLayout,
      TextView secondDescText, ImageView secondIcon, TextView secondNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstDescText = firstDescText;
    this.firstIcon = firstIcon;
    this.firstNumber = firstNumber;
    this.guideline = guideline;
    this.rootLayout = rootLayout;
    this.secondDescText = secondDescText;
    this.secondIcon = secondIcon;
    this.secondNumber = secondNumber;
  }

  /**
   * Implementations must mark the holder dirty and request a rebind so the icons and texts update.
   */
  public abstract void setViewHolder(@Nullable ProductDetailsPackListViewHolder viewHolder);

  @Nullable
  public ProductDetailsPackListViewHolder getViewHolder() {
    return mViewHolder;
  }

  /**
   * With attachToRoot true, the views are added to root. With false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static PfProductProductDetailItemProductDetailsPackListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload takes an explicit binding component. The non-deprecated forms pass the default
   * component.
   */
  @Deprecated
  @NonNull
  public static PfProductProductDetailItemProductDetailsPackListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemProductDetailsPackListBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_pack_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters.
   */
  @NonNull
  public static PfProductProductDetailItemProductDetailsPackListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemProductDetailsPackListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemProductDetailsPackListBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_pack_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from the pack-list layout.
   */
  public static PfProductProductDetailItemProductDetailsPackListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemProductDetailsPackListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailItemProductDetailsPackListBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_details_pack_list);
  }
}
