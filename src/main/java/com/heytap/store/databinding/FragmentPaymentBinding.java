/*
 * Holds typed references to the nine views of R.layout.fragment_payment and supplies the static
 * ways to get them. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * fragment_payment layout id and builds a new view tree. The bind overloads instead wrap a tree
 * that already exists and cast the result to this type. In both cases a subclass constructor
 * passes the views in. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(), which returns whatever component was set through
 * DataBindingUtil, if any.
 */
package com.heytap.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.heytap.store.payment.widget.ToPayButton;

import com.heytap.store.R;

/**
 * Binding for fragment_payment. The fields are the views the cashier page (PaymentFragment) reads, assigned once in the constructor.
 */
public abstract class FragmentPaymentBinding extends ViewDataBinding {

  @NonNull
  public final TextView payButtonText;

  @NonNull
  public final TextView priceSubText;

  @NonNull
  public final View priceLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToPayButton toPayButton;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceEnd;

  @NonNull
  public final TextView priceMart;

  @NonNull
  public final TextView time;

  /**
   * Stores each view once, and the fields are final, so a binding never points at another view
   * afterward. _localFieldCount goes to ViewDataBinding as the number of observed fields it tracks
   * for this binding.
   */
  protected FragmentPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView payButtonText, TextView priceSubText, View priceLayout, RecyclerView recyclerView, ToPayButton toPayButton, TextView price, TextView priceEnd, TextView priceMart, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payButtonText = payButtonText;
    this.priceSubText = priceSubText;
    this.priceLayout = priceLayout;
    this.recyclerView = recyclerView;
    this.toPayButton = toPayButton;
    this.price = price;
    this.priceEnd = priceEnd;
    this.priceMart = priceMart;
    this.time = time;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root at once. With false, root only
   * supplies layout params, and the caller adds the view itself.
   */
  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same inflation as the overload above, with a caller-chosen component in place of the default
   * one.
   */
  @Deprecated
  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentBinding>inflateInternal(inflater, R.layout.fragment_payment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no container layout params
   * until it is added somewhere.
   */
  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component-taking form that the parentless overload delegates to.
   */
  @Deprecated
  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentBinding>inflateInternal(inflater, R.layout.fragment_payment, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from fragment_payment, because the result is cast
   * to this type.
   */
  public static FragmentPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPaymentBinding)bind(component, view, R.layout.fragment_payment);
  }
}
