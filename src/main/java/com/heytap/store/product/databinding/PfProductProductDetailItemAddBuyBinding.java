/*
 * Collects the ConstraintLayout container, RecyclerView and title TextView of the
 * pf_product_product_detail_item_add_buy layout. It offers static factories that inflate the
 * layout or bind to an existing root of it. Every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this one layout id, after filling in DataBindingUtil's default
 * component when the caller names none. The views are fixed at construction by the subclass that
 * locates them.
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
 * Typed view references for pf_product_product_detail_item_add_buy. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductProductDetailItemAddBuyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * The container is typed as ConstraintLayout, so the layout must declare that class under its
   * id.
   */
  protected PfProductProductDetailItemAddBuyBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, RecyclerView recyclerView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PfProductProductDetailItemAddBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying root lets LayoutInflater apply the root element's layout_* attributes even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemAddBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemAddBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemAddBuyBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemAddBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflated root's layout_* attributes are discarded and the caller must
    // attach the view.
    return ViewDataBinding.<PfProductProductDetailItemAddBuyBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy, null, false, component);
  }

  public static PfProductProductDetailItemAddBuyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemAddBuyBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of this layout; the cast assumes the library maps this
    // layout id to this type.
    return (PfProductProductDetailItemAddBuyBinding)bind(component, view, R.layout.pf_product_product_detail_item_add_buy);
  }
}
