/*
 * Exposes the title and content text views of R.layout.pay_info_item. The inflate overloads end in
 * ViewDataBinding.inflateInternal for that layout id. The bind overloads cast a binding made from
 * an existing view. Overloads without a component argument take
 * DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;

import com.heytap.store.R;

/**
 * Binding for pay_info_item. One rule row of the cashier's pay-method detail sheet (PayInfoFragment): its title and text.
 */
public abstract class PayInfoItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  /**
   * Keeps the two views passed in by the subclass; they never change afterward.
   */
  protected PayInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.content = content;
  }

  /**
   * With attachToRoot true, the row is added to root at once. With false, root only lends layout
   * params.
   */
  @NonNull
  public static PayInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above, but with an explicit component instead of the default.
   */
  @Deprecated
  @NonNull
  public static PayInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayInfoItemBinding>inflateInternal(inflater, R.layout.pay_info_item, root, attachToRoot, component);
  }

  /**
   * Parentless inflate, attaching nowhere; the caller places the returned root.
   */
  @NonNull
  public static PayInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component-taking form behind the parentless overload.
   */
  @Deprecated
  @NonNull
  public static PayInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayInfoItemBinding>inflateInternal(inflater, R.layout.pay_info_item, null, false, component);
  }

  /**
   * The view must be the root of a pay_info_item tree for the cast to succeed.
   */
  public static PayInfoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds with the given component rather than the default one.
   */
  @Deprecated
  public static PayInfoItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PayInfoItemBinding)bind(component, view, R.layout.pay_info_item);
  }
}
