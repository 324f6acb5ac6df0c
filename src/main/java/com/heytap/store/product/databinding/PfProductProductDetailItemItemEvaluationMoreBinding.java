/*
 * Declares the typed binding for the evaluation-more item layout. It exposes no view fields, only
 * a bindable ItemEvaluationMoreViewHolder. The inflate overloads inflate the layout and bind wraps
 * a view already inflated from it; all of them name the same layout resource and cast the
 * framework's result to this type. The concrete subclass implements setViewHolder, and
 * getViewHolder reads the shared field, which is null until set.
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
import com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationMoreViewHolder;

public abstract class PfProductProductDetailItemItemEvaluationMoreBinding extends ViewDataBinding {

  /**
   * Only the subclass assigns it; getViewHolder returns it.
   */
  @Bindable
  protected ItemEvaluationMoreViewHolder viewHolder;

  /**
   * Takes no view arguments, because the subclass keeps the layout's only view privately.
   */
  protected PfProductProductDetailItemItemEvaluationMoreBinding(Object _bindingComponent,
      View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete class only stores the holder.
   */
  public abstract void setViewHolder(@Nullable ItemEvaluationMoreViewHolder viewHolder);

  @Nullable
  public ItemEvaluationMoreViewHolder getViewHolder() {
    return viewHolder;
  }

  /**
   * Uses the default binding component; attachToRoot true adds the inflated view to root.
   */
  @NonNull
  public static PfProductProductDetailItemItemEvaluationMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static PfProductProductDetailItemItemEvaluationMoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemItemEvaluationMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Every inflate overload reaches inflateInternal with this layout id, and the result is cast
    // to this type.
    return (PfProductProductDetailItemItemEvaluationMoreBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_item_item_evaluation_more, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemItemEvaluationMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and attachToRoot false.
    return (PfProductProductDetailItemItemEvaluationMoreBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_item_item_evaluation_more, null, false, bindingComponent);
  }

  public static PfProductProductDetailItemItemEvaluationMoreBinding bind(@NonNull View view) {
    // Wraps an existing view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemItemEvaluationMoreBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the framework which binding to build for the view.
    return (PfProductProductDetailItemItemEvaluationMoreBinding)bind(bindingComponent, view, R.layout.pf_product_product_detail_item_item_evaluation_more);
  }
}
