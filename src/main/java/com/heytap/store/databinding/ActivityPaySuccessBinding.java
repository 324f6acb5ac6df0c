/*
 * Abstract view binding for the activity_pay_success layout. It holds final references to ten
 * views of that layout and provides static inflate and bind factories. Every factory passes the
 * layout id to ViewDataBinding.inflateInternal or bind. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and the subclass supplies the views to the constructor.
 */
package com.heytap.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.R;

/**
 * Factories return this type; the object behind it is whichever subclass ViewDataBinding creates
 * for the layout.
 */
public abstract class ActivityPaySuccessBinding extends ViewDataBinding {

  /**
   * Each view field is assigned once in the constructor and never changes afterward.
   */
  @NonNull
  public final TextView orderDes;

  @NonNull
  public final ImageView payAdImage;

  @NonNull
  public final TextView payBackHome;

  @NonNull
  public final TextView payFinish;

  @NonNull
  public final TextView payOrderDetails;

  /**
   * The layout's root view, passed in separately from _root by the subclass.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView paySuccessIcon;

  @NonNull
  public final TextView paySuccessText;

  @NonNull
  public final TextView payTotalPrice;

  @NonNull
  public final TextView payTotalPriceMark;

  /**
   * _localFieldCount is the number of observable fields the binding tracks;
   * ActivityPaySuccessBindingImpl passes 0.
   */
  protected ActivityPaySuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView orderDes, ImageView payAdImage, TextView payBackHome, TextView payFinish,
      TextView payOrderDetails, ConstraintLayout rootLayout, ImageView paySuccessIcon,
      TextView paySuccessText, TextView payTotalPrice, TextView payTotalPriceMark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderDes = orderDes;
    this.payAdImage = payAdImage;
    this.payBackHome = payBackHome;
    this.payFinish = payFinish;
    this.payOrderDetails = payOrderDetails;
    this.rootLayout = rootLayout;
    this.paySuccessIcon = paySuccessIcon;
    this.paySuccessText = paySuccessText;
    this.payTotalPrice = payTotalPrice;
    this.payTotalPriceMark = payTotalPriceMark;
  }

  /**
   * root and attachToRoot behave as in LayoutInflater.inflate, and the default component is used.
   */
  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_pay_success and returns its binding, using the given component.
    return ViewDataBinding.<ActivityPaySuccessBinding>inflateInternal(inflater, R.layout.activity_pay_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout is not attached and its root has no parent layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPaySuccessBinding>inflateInternal(inflater, R.layout.activity_pay_success, null, false, component);
  }

  /**
   * For a view already inflated from activity_pay_success; it binds it with the default component.
   */
  public static ActivityPaySuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPaySuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The id passed to bind must match the layout the view came from for the cast to this type.
    return (ActivityPaySuccessBinding)bind(component, view, R.layout.activity_pay_success);
  }
}
