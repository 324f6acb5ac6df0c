/*
 * Declares the typed view binding for the evaluation item layout: it holds final references to six
 * views from that layout and an EvaluationViewHolder variable that a subclass binds. Every static
 * inflate and bind method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.pf_product_product_detail_item_evaluation, so each instance belongs to that one layout.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent() on to the overloads
 * that take one. Setting the variable is left abstract, and the getter only returns the stored
 * field.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder;

public abstract class PfProductProductDetailItemEvaluationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewTags;

  @NonNull
  public final TextView tvBeautyPercent;

  @NonNull
  public final TextView tvUserCommentCount;

  /**
   * Written by subclasses in setEvaluationViewHolder and returned unchanged by
   * getEvaluationViewHolder, so it is null until a holder is set.
   */
  @Bindable
  protected EvaluationViewHolder mEvaluationViewHolder;

  /**
   * The subclass looks the views up and passes them in, so this constructor only stores them;
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected PfProductProductDetailItemEvaluationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView arrowImage,
      RecyclerView recyclerView, RecyclerView recyclerViewTags, TextView tvBeautyPercent,
      TextView tvUserCommentCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.arrowImage = arrowImage;
    this.recyclerView = recyclerView;
    this.recyclerViewTags = recyclerViewTags;
    this.tvBeautyPercent = tvBeautyPercent;
    this.tvUserCommentCount = tvUserCommentCount;
  }

  public abstract void setEvaluationViewHolder(@Nullable EvaluationViewHolder evaluationViewHolder);

  @Nullable
  public EvaluationViewHolder getEvaluationViewHolder() {
    return mEvaluationViewHolder;
  }

  /**
   * Per LayoutInflater, attachToRoot true adds the new view to root, while false uses root only
   * for layout parameters.
   */
  @NonNull
  public static PfProductProductDetailItemEvaluationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemEvaluationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemEvaluationBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_evaluation, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductProductDetailItemEvaluationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemEvaluationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root view has no parent layout
    // parameters and is attached nowhere.
    return ViewDataBinding.<PfProductProductDetailItemEvaluationBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_evaluation, null, false, component);
  }

  public static PfProductProductDetailItemEvaluationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemEvaluationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this same layout, because the binding
    // class is chosen from the layout id given here.
    return (PfProductProductDetailItemEvaluationBinding)bind(component, view, R.layout.pf_product_product_detail_item_evaluation);
  }
}
