/*
 * Holds typed references to the three text views of R.layout.pay_inner_cell_item, along with its
 * static factories. The inflate overloads create a new tree through
 * ViewDataBinding.inflateInternal with that layout id. The bind overloads cast the binding
 * ViewDataBinding.bind makes for a tree that already exists. A subclass constructor fills the
 * fields. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import android.view.View;

import com.heytap.store.R;

/**
 * Binding for pay_inner_cell_item. One instalment cell of a pay method (PaymentsInnerAdapter): its terms, fee and the interest-free mark.
 */
public abstract class PayInnerCellItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView freeMark;

  @NonNull
  public final TextView poundage;

  /**
   * Stores detail, freeMark and poundage in that order. _localFieldCount tells ViewDataBinding how
   * many observed fields to track.
   */
  protected PayInnerCellItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView detail, TextView freeMark, TextView poundage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detail = detail;
    this.freeMark = freeMark;
    this.poundage = poundage;
  }

  /**
   * With attachToRoot false, root only provides layout params and the caller, such as a list
   * adapter, adds the cell.
   */
  @NonNull
  public static PayInnerCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same inflation with a caller-chosen component.
   */
  @Deprecated
  @NonNull
  public static PayInnerCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayInnerCellItemBinding>inflateInternal(inflater, R.layout.pay_inner_cell_item, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, so the cell has no container layout params until it is added.
   */
  @NonNull
  public static PayInnerCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component-taking form the parentless overload delegates to.
   */
  @Deprecated
  @NonNull
  public static PayInnerCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayInnerCellItemBinding>inflateInternal(inflater, R.layout.pay_inner_cell_item, null, false, component);
  }

  /**
   * Wraps an existing pay_inner_cell_item tree; the cast assumes the view came from that layout.
   */
  public static PayInnerCellItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds with the given component instead of the default one.
   */
  @Deprecated
  public static PayInnerCellItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PayInnerCellItemBinding)bind(component, view, R.layout.pay_inner_cell_item);
  }
}
