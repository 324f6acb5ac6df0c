/*
 * Holds typed references to the views of the add-on matching card: a container, a check area, a
 * title and three price texts. The inflate overloads create the layout, and the bind overloads
 * wrap a view already inflated from it. Each non-deprecated overload adds the default binding
 * component and forwards to a deprecated one, which calls ViewDataBinding. The subclass hands its
 * mapped views to the constructor, which stores them once in the final fields.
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
import com.heytap.store.product.R;

/**
 * Typed view references for pf_product_product_detail_item_add_buy_matching. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductProductDetailItemAddBuyMatchingBinding extends ViewDataBinding {
  /**
   * All six fields are set once in the constructor, from the views that the subclass's mapBindings
   * found.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as a plain View, so it offers only View methods such as listeners and visibility.
   */
  @NonNull
  public final View checkArea;

  @NonNull
  public final TextView tvTitle;

  /**
   * There are three separate price texts; the fields themselves fix no meaning for any of them.
   */
  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvPrice3;

  /**
   * The subclass must pass its observed-field count and then the views in this parameter order,
   * which need not match the layout order.
   */
  protected PfProductProductDetailItemAddBuyMatchingBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, View checkArea, TextView tvTitle, TextView tvPrice, TextView tvPrice2, TextView tvPrice3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.checkArea = checkArea;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
  }

  @NonNull
  public static PfProductProductDetailItemAddBuyMatchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies the layout params, and the card is attached to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemAddBuyMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemAddBuyMatchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding the mapper builds for
    // it.
    return ViewDataBinding.<PfProductProductDetailItemAddBuyMatchingBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy_matching, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemAddBuyMatchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemAddBuyMatchingBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy_matching, null, false, component);
  }

  public static PfProductProductDetailItemAddBuyMatchingBinding bind(@NonNull View view) {
    // Wraps an existing view; the cast in the overload below assumes it was inflated from this
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemAddBuyMatchingBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailItemAddBuyMatchingBinding)bind(component, view, R.layout.pf_product_product_detail_item_add_buy_matching);
  }
}
