/*
 * Gives typed access to the views of the pf_product_integral_price_bar layout: a
 * PriceBarActivityView and four TextViews for price, integral, activity and tag. It also holds one
 * bindable IntegralPriceBarView reference that callers set through setIntegralPriceBar. Callers
 * inflate the layout or bind an existing view through the data-binding runtime, with the default
 * component unless one is passed. The concrete subclass locates the views and stores them through
 * the constructor.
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
import com.heytap.store.product.productdetail.widget.IntegralPriceBarView;
import com.heytap.store.product.productdetail.widget.PriceBarActivityView;

public abstract class PfProductIntegralPriceBarBinding extends ViewDataBinding {
  @Bindable
  protected IntegralPriceBarView mIntegralPriceBar;

  @NonNull
  public final PriceBarActivityView priceBarActivity;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView integralText;

  @NonNull
  public final TextView activityText;

  @NonNull
  public final TextView tagText;

  protected PfProductIntegralPriceBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PriceBarActivityView priceBarActivity, TextView priceText,
      TextView integralText, TextView activityText, TextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceBarActivity = priceBarActivity;
    this.priceText = priceText;
    this.integralText = integralText;
    this.activityText = activityText;
    this.tagText = tagText;
  }

  /**
   * Implementations keep the reference so getIntegralPriceBar can return it.
   */
  public abstract void setIntegralPriceBar(@Nullable IntegralPriceBarView integralPriceBar);

  @Nullable
  public IntegralPriceBarView getIntegralPriceBar() {
    // Returns the last value set, or null if none has been set.
    return mIntegralPriceBar;
  }

  @NonNull
  public static PfProductIntegralPriceBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so a component installed process-wide applies
    // without the caller passing it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductIntegralPriceBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it supplies layout params, and attachToRoot decides whether the view is
    // added to it.
    return ViewDataBinding.<PfProductIntegralPriceBarBinding>inflateInternal(inflater, R.layout.pf_product_integral_price_bar, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductIntegralPriceBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductIntegralPriceBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned detached and the caller must place it.
    return ViewDataBinding.<PfProductIntegralPriceBarBinding>inflateInternal(inflater, R.layout.pf_product_integral_price_bar, null, false, component);
  }

  public static PfProductIntegralPriceBarBinding bind(@NonNull View view) {
    // Wraps an existing view, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductIntegralPriceBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding by this layout id and casts it, so view is expected to come from that
    // layout.
    return (PfProductIntegralPriceBarBinding)bind(component, view, R.layout.pf_product_integral_price_bar);
  }
}
