/*
 * Abstract view binding for the activity_payments layout: a root LinearLayout, a toolbar and a
 * FrameLayout that holds the payment content. Its static inflate and bind factories all pass that
 * layout id to ViewDataBinding. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and the subclass fills the three fields.
 */
package com.heytap.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.heytap.store.R;

/**
 * Factories return this type, backed by the subclass ViewDataBinding creates for the layout.
 */
public abstract class ActivityPaymentsBinding extends ViewDataBinding {

  /**
   * Assigned once in the constructor; it is the layout's root.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The container named for payment fragments, as its id suggests.
   */
  @NonNull
  public final FrameLayout payFragmentContainer;

  @NonNull
  public final COUIToolbar toolbar;

  /**
   * _localFieldCount is the number of observable fields; ActivityPaymentsBindingImpl passes 0.
   */
  protected ActivityPaymentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, FrameLayout payFragmentContainer, COUIToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.payFragmentContainer = payFragmentContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater.inflate, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_payments and returns its binding.
    return ViewDataBinding.<ActivityPaymentsBinding>inflateInternal(inflater, R.layout.activity_payments, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent view and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPaymentsBinding>inflateInternal(inflater, R.layout.activity_payments, null, false, component);
  }

  public static ActivityPaymentsBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_payments, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPaymentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from activity_payments.
    return (ActivityPaymentsBinding)bind(component, view, R.layout.activity_payments);
  }
}
