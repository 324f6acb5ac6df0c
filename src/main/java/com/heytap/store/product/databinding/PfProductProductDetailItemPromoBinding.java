/*
 * Abstract binding for the promo item layout. It exposes the FlexboxLayout and the title TextView
 * taken from the inflated view tree, and holds the bindable PromoItemViewHolder, leaving
 * setViewHolder to the implementation. The static inflate and bind overloads all resolve to
 * ViewDataBinding.inflateInternal or bind with the promo layout resource. The shorter overloads
 * fill in DataBindingUtil's default component.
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

import com.google.android.flexbox.FlexboxLayout;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.PromoItemViewHolder;

public abstract class PfProductProductDetailItemPromoBinding extends ViewDataBinding {
  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final TextView textView;

  /**
   * Written only through the subclass's setViewHolder. It stays null until that call, and
   * getViewHolder returns it as is.
   */
  @Bindable
  protected PromoItemViewHolder viewHolder;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks; the promo
   * implementation passes 0.
   */
  protected PfProductProductDetailItemPromoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FlexboxLayout flexboxLayout, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexboxLayout = flexboxLayout;
    this.textView = textView;
  }

  public abstract void setViewHolder(@Nullable PromoItemViewHolder viewHolder);

  @Nullable
  public PromoItemViewHolder getViewHolder() {
    return viewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller's root and attachToRoot are forwarded unchanged; only the component is defaulted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with a null parent and attachToRoot
    // false, so the view is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource fixes which binding class the data-binding mapper produces, and the
    // generic parameter casts it to this type.
    return ViewDataBinding.<PfProductProductDetailItemPromoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_promo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemPromoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_promo, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, rather than inflating a new one, using the
   * default component.
   */
  public static PfProductProductDetailItemPromoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemPromoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's layout is the promo layout; the base bind looks up the binding
    // registered for that layout id.
    return (PfProductProductDetailItemPromoBinding)bind(component, view, R.layout.pf_product_product_detail_item_promo);
  }
}
