/*
 * Abstract data binding for the pf_personal_own_item_em_purchase_view layout. It exposes the root
 * ConstraintLayout and the line, icon, title and description views as public fields, and it holds
 * one bindable variable, the click listener mOnclick. The static bind and inflate overloads
 * resolve the layout through ViewDataBinding, using DataBindingUtil.getDefaultComponent() when no
 * component is given. Setting the listener is left to the subclass, which also schedules the
 * rebind that installs it on the root layout.
 */
package com.heytap.store.business.personal.databinding;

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

import com.heytap.store.business.personal.R;

public abstract class PfPersonalOwnItemEmPurchaseViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView descView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View lineView;

  /**
   * Stored by setOnclick; getOnclick returns it as last set, even before the next rebind has
   * applied it to the views.
   */
  @Bindable
  protected View.OnClickListener mOnclick;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleView;

  /**
   * The parameter order differs from the field declaration order; the subclass passes the
   * bindings-array slots in exactly this order.
   */
  protected PfPersonalOwnItemEmPurchaseViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, View lineView, ImageView iconView,
      TextView descView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.lineView = lineView;
    this.iconView = iconView;
    this.descView = descView;
    this.titleView = titleView;
  }

  public static PfPersonalOwnItemEmPurchaseViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfPersonalOwnItemEmPurchaseViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfPersonalOwnItemEmPurchaseViewBinding)bind(component, view, R.layout.pf_personal_own_item_em_purchase_view);
  }

  @NonNull
  public static PfPersonalOwnItemEmPurchaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfPersonalOwnItemEmPurchaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload below, with the default component filled in.
    return (PfPersonalOwnItemEmPurchaseViewBinding)inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnItemEmPurchaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout params.
    return (PfPersonalOwnItemEmPurchaseViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_personal_own_item_em_purchase_view, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnItemEmPurchaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (PfPersonalOwnItemEmPurchaseViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_personal_own_item_em_purchase_view, parent, attachToParent, component);
  }

  @Nullable
  public View.OnClickListener getOnclick() {
    return mOnclick;
  }

  /**
   * Implementations must store the listener and mark it dirty, so that the next executeBindings
   * installs it.
   */
  public abstract void setOnclick(@Nullable View.OnClickListener onclick);
}
