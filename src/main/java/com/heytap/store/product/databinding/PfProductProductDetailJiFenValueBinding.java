/*
 * Declares the binding for the pf_product_product_detail_ji_fen_value layout: six final view
 * fields, including a nested ConstraintLayout, are filled by the subclass constructor, plus a
 * bindable ProductJiFenValueView read through getJiFenValue and written through the abstract
 * setJiFenValue. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component to the overloads that take one. Those overloads give the layout id to ViewDataBinding,
 * which creates the concrete subclass.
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
import com.heytap.store.product.productdetail.widget.ProductJiFenValueView;

public abstract class PfProductProductDetailJiFenValueBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView bottomPrice;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TextView priceBarLeftPrice;

  @NonNull
  public final TextView topTips;

  @NonNull
  public final TextView prefix;

  @NonNull
  public final TextView rightPrice;

  /**
   * Written only by the subclass's setJiFenValue; it stays null until a value is set.
   */
  @Bindable
  protected ProductJiFenValueView mJiFenValue;

  /**
   * Arguments arrive in this fixed order from the subclass, which casts each one out of its
   * mapBindings array.
   */
  protected PfProductProductDetailJiFenValueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bottomPrice, ConstraintLayout linearLayout,
      TextView priceBarLeftPrice, TextView topTips, TextView prefix, TextView rightPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPrice = bottomPrice;
    this.linearLayout = linearLayout;
    this.priceBarLeftPrice = priceBarLeftPrice;
    this.topTips = topTips;
    this.prefix = prefix;
    this.rightPrice = rightPrice;
  }

  @Nullable
  public ProductJiFenValueView getJiFenValue() {
    return mJiFenValue;
  }

  public abstract void setJiFenValue(@Nullable ProductJiFenValueView jiFenValue);

  @NonNull
  public static PfProductProductDetailJiFenValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailJiFenValueBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PfProductProductDetailJiFenValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailJiFenValueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id decides which binding class inflateInternal creates, so the typed return only
    // holds for this layout.
    return ViewDataBinding.<PfProductProductDetailJiFenValueBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_ji_fen_value, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailJiFenValueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false: the caller attaches the returned root itself.
    return ViewDataBinding.<PfProductProductDetailJiFenValueBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_ji_fen_value, null, false, component);
  }

  @Deprecated
  public static PfProductProductDetailJiFenValueBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from this layout; any other layout would fail the cast.
    return (PfProductProductDetailJiFenValueBinding)bind(component, view, R.layout.pf_product_product_detail_ji_fen_value);
  }
}
