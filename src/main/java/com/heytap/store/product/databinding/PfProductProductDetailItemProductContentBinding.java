/*
 * Declares the typed binding for the product content section layout. It exposes a root
 * ConstraintLayout, a content RecyclerView, an ArrowView, a title TextView and a bindable
 * ProductContentViewHolder. The inflate overloads all reach inflateInternal with the same layout
 * id, with the shorter forms filling in DataBindingUtil's default component. bind returns the
 * binding attached to a view already inflated from this layout. A subclass must implement
 * setViewHolder and supply the mapped views in constructor order.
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
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ProductContentViewHolder;
import com.heytap.store.product.productdetail.widget.ArrowView;

public abstract class PfProductProductDetailItemProductContentBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ArrowView arrow;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  @Bindable
  protected ProductContentViewHolder viewHolder;

  protected PfProductProductDetailItemProductContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, RecyclerView contentList, ArrowView arrow,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentList = contentList;
    this.arrow = arrow;
    this.title = title;
  }

  /**
   * Abstract, so a subclass decides how setting the holder affects the views.
   */
  public abstract void setViewHolder(@Nullable ProductContentViewHolder viewHolder);

  @Nullable
  public ProductContentViewHolder getViewHolder() {
    return viewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemProductContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemProductContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent view and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id selects both the layout and the binding class that wraps it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_content, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means no container layout parameters are applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_content, null, false, component);
  }

  public static PfProductProductDetailItemProductContentBinding bind(@NonNull View view) {
    // Delegates with the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemProductContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding for this layout id on the view and casts it to this type.
    return (PfProductProductDetailItemProductContentBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_content);
  }
}
