/*
 * Declares the typed binding for the evaluation tags item. It holds one TextView and a bindable
 * ItemEvaluationTagsViewHolder kept in the protected mViewHolder field. Instances come from the
 * inflate overloads, which inflate the tags layout, or from bind on a view already inflated from
 * it. Each path names the same layout resource and casts the framework's result to this type. A
 * concrete subclass supplies setViewHolder, and getViewHolder returns mViewHolder.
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

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationTagsViewHolder;

public abstract class PfProductProductDetailItemItemEvaluationTagsBinding extends ViewDataBinding {

  /**
   * Set once by the constructor from the view the subclass maps out.
   */
  @NonNull
  public final TextView tagsText;

  /**
   * Subclasses assign this field through setViewHolder; it is null until then.
   */
  @Bindable
  protected ItemEvaluationTagsViewHolder mViewHolder;

  /**
   * Stores only the tags view; the holder is assigned later.
   */
  protected PfProductProductDetailItemItemEvaluationTagsBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView tagsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagsText = tagsText;
  }

  /**
   * Implemented by the concrete binding for this layout.
   */
  public abstract void setViewHolder(@Nullable ItemEvaluationTagsViewHolder viewHolder);

  @Nullable
  public ItemEvaluationTagsViewHolder getViewHolder() {
    // Returns null if no holder has been set yet.
    return mViewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemItemEvaluationTagsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemItemEvaluationTagsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemItemEvaluationTagsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Every inflate overload reaches inflateInternal with the tags layout id, and the result is
    // cast to this type.
    return (PfProductProductDetailItemItemEvaluationTagsBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_item_item_evaluation_tags, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemItemEvaluationTagsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and attachToRoot false, matching the overload above.
    return (PfProductProductDetailItemItemEvaluationTagsBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_item_item_evaluation_tags, null, false, bindingComponent);
  }

  public static PfProductProductDetailItemItemEvaluationTagsBinding bind(@NonNull View view) {
    // Wraps an existing view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemItemEvaluationTagsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The tags layout id tells the framework which binding to build for the given view.
    return (PfProductProductDetailItemItemEvaluationTagsBinding)bind(bindingComponent, view, R.layout.pf_product_product_detail_item_item_evaluation_tags);
  }
}
