/*
 * Abstract view binding for the fast_fragment_payment layout, with six text views, two containers,
 * a RecyclerView and a ToPayButton. Its static inflate and bind factories pass that layout id to
 * ViewDataBinding. The overloads without a component use DataBindingUtil.getDefaultComponent(),
 * and a subclass fills the fields through the protected constructor.
 */
package com.heytap.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.R;
import com.heytap.store.payment.widget.ToPayButton;

/**
 * Factories return this abstract type, backed by the subclass ViewDataBinding creates for the
 * layout.
 */
public abstract class FastFragmentPaymentBinding extends ViewDataBinding {

  /**
   * Each view field is final and is set exactly once, in the constructor.
   */
  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final TextView textViewSecond;

  @NonNull
  public final TextView textViewThird;

  /**
   * One of two container fields, received through the constructor with the other views.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final TextView textViewFourth;

  @NonNull
  public final TextView textViewFifth;

  /**
   * Only the view reference is held here; no adapter or layout manager is set.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final TextView textViewSixth;

  /**
   * The button type from the payment widget package, held like the other views.
   */
  @NonNull
  public final ToPayButton toPayButton;

  /**
   * The parameters must come in this order; a subclass passes its mapped views to match it.
   */
  protected FastFragmentPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewFirst, TextView textViewSecond, TextView textViewThird,
      ConstraintLayout constraintContainer, TextView textViewFourth, TextView textViewFifth,
      RecyclerView recyclerView, RelativeLayout relativeContainer, TextView textViewSixth,
      ToPayButton toPayButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
    this.textViewThird = textViewThird;
    this.constraintContainer = constraintContainer;
    this.textViewFourth = textViewFourth;
    this.textViewFifth = textViewFifth;
    this.recyclerView = recyclerView;
    this.relativeContainer = relativeContainer;
    this.textViewSixth = textViewSixth;
    this.toPayButton = toPayButton;
  }

  @NonNull
  public static FastFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater.inflate, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FastFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fast_fragment_payment and returns its binding for the given component.
    return ViewDataBinding.<FastFragmentPaymentBinding>inflateInternal(inflater, R.layout.fast_fragment_payment, root, attachToRoot, component);
  }

  @NonNull
  public static FastFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FastFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FastFragmentPaymentBinding>inflateInternal(inflater, R.layout.fast_fragment_payment, null, false, component);
  }

  public static FastFragmentPaymentBinding bind(@NonNull View view) {
    // Binds a view already inflated from fast_fragment_payment, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FastFragmentPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fast_fragment_payment.
    return (FastFragmentPaymentBinding)bind(component, view, R.layout.fast_fragment_payment);
  }
}
