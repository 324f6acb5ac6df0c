/*
 * Keeps typed references to the views of the selling-point strip and offers the static ways to get
 * a binding for its layout: inflating it attached or detached, or binding an existing root. Every
 * overload that omits the component fills in DataBindingUtil's default one. Each ends in
 * ViewDataBinding's inflateInternal or bind with the layout id.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.heytap.store.product.R;

/**
 * Typed view references for pf_product_product_detail_item_selling_point. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductProductDetailItemSellingPointBinding extends ViewDataBinding {
  /**
   * The layout root; the concrete subclass passes slot 0 here.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout compared;

  @NonNull
  public final TextView comparedText;

  /**
   * Declared as a plain View, so the layout may use any view type for it.
   */
  @NonNull
  public final View foregroundMask;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameter order differs from slot order: the subclass passes slots 0, 3, 4, 2 and 1, so
   * reordering either side needs the casts to move with it.
   */
  protected PfProductProductDetailItemSellingPointBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, ConstraintLayout compared, TextView comparedText, View foregroundMask, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.compared = compared;
    this.comparedText = comparedText;
    this.foregroundMask = foregroundMask;
    this.recyclerView = recyclerView;
  }

  /**
   * With attachToRoot true the inflated root is added to root; false uses root only for layout
   * params.
   */
  @NonNull
  public static PfProductProductDetailItemSellingPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemSellingPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSellingPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemSellingPointBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_selling_point, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSellingPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: the result has no parent.
    return ViewDataBinding.<PfProductProductDetailItemSellingPointBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_selling_point, null, false, component);
  }

  public static PfProductProductDetailItemSellingPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemSellingPointBinding bind(@NonNull View view, @Nullable Object component) {
    // view has to be the root of a pf_product_product_detail_item_selling_point layout, or the
    // lookup by layout id fails.
    return (PfProductProductDetailItemSellingPointBinding)bind(component, view, R.layout.pf_product_product_detail_item_selling_point);
  }
}
