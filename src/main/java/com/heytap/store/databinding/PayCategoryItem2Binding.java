/*
 * Holds typed references to the eleven views of R.layout.pay_category_item2, along with the static
 * factories that produce them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * the pay_category_item2 layout id. The bind overloads cast the binding that ViewDataBinding.bind
 * makes for an existing tree. A subclass constructor fills the final fields in a fixed order.
 * Overloads without a component argument fall back to DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.heytap.store.R;

/**
 * Binding for pay_category_item2. One pay-method row of the cashier list (PaymentsAdapter): icon, name, marks, the selection box and its instalment list.
 */
public abstract class PayCategoryItem2Binding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout cellLayout;

  @NonNull
  public final TextView enableText;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final ImageView infoMark;

  @NonNull
  public final RecyclerView innerList;

  @NonNull
  public final TextView limit;

  @NonNull
  public final TextView mark;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView officialMark;

  @NonNull
  public final ImageView payIcon;

  @NonNull
  public final CheckBox select;

  /**
   * Takes the views in slot order and keeps them for the life of the binding. _localFieldCount is
   * forwarded to ViewDataBinding as the count of observed fields.
   */
  protected PayCategoryItem2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cellLayout, TextView enableText, View horizontalLine, ImageView infoMark, RecyclerView innerList, TextView limit, TextView mark, TextView name, TextView officialMark, ImageView payIcon, CheckBox select) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellLayout = cellLayout;
    this.enableText = enableText;
    this.horizontalLine = horizontalLine;
    this.infoMark = infoMark;
    this.innerList = innerList;
    this.limit = limit;
    this.mark = mark;
    this.name = name;
    this.officialMark = officialMark;
    this.payIcon = payIcon;
    this.select = select;
  }

  /**
   * For a row in a list, root is normally the list itself with attachToRoot false. The row then
   * gets the parent's layout params, while the list adds the view.
   */
  @NonNull
  public static PayCategoryItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same inflation as above, but a caller-chosen component replaces the default one for the
   * binding.
   */
  @Deprecated
  @NonNull
  public static PayCategoryItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayCategoryItem2Binding>inflateInternal(inflater, R.layout.pay_category_item2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root carries no container layout
   * params.
   */
  @NonNull
  public static PayCategoryItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component-taking form that the parentless overload delegates to.
   */
  @Deprecated
  @NonNull
  public static PayCategoryItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayCategoryItem2Binding>inflateInternal(inflater, R.layout.pay_category_item2, null, false, component);
  }

  /**
   * Wraps a tree already inflated from pay_category_item2. The cast assumes the view came from
   * that layout.
   */
  public static PayCategoryItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the given component instead of the default one.
   */
  @Deprecated
  public static PayCategoryItem2Binding bind(@NonNull View view, @Nullable Object component) {
    return (PayCategoryItem2Binding)bind(component, view, R.layout.pay_category_item2);
  }
}
