/*
 * Abstract binding for the lantern layout, whose root view is an OStorePagingNavigationLayout
 * exposed as pagingLayout. Every static bind and inflate overload ends in ViewDataBinding's bind
 * or inflateInternal with pf_personal_own_item_lantern_layout. Those without a component argument
 * use DataBindingUtil.getDefaultComponent(). The subclass supplies the mapped view and the rebind
 * logic.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.view.OStorePagingNavigationLayout;
import com.heytap.store.business.personal.R;

public abstract class PfPersonalOwnItemLanternLayoutBinding extends ViewDataBinding {
  @NonNull
  public final OStorePagingNavigationLayout pagingLayout;

  /**
   * The Impl passes 0 local fields, because the layout observes no fields.
   */
  protected PfPersonalOwnItemLanternLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OStorePagingNavigationLayout pagingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pagingLayout = pagingLayout;
  }

  public static PfPersonalOwnItemLanternLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfPersonalOwnItemLanternLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the registry returning this layout's binding class for the layout id.
    return (PfPersonalOwnItemLanternLayoutBinding)bind(component, view, R.layout.pf_personal_own_item_lantern_layout);
  }

  @NonNull
  public static PfPersonalOwnItemLanternLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfPersonalOwnItemLanternLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the two-argument deprecated variant, this keeps the caller's parent for layout params
    // and attachment.
    return (PfPersonalOwnItemLanternLayoutBinding)inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnItemLanternLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is detached and has no parent layout params.
    return (PfPersonalOwnItemLanternLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_personal_own_item_lantern_layout, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnItemLanternLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (PfPersonalOwnItemLanternLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_personal_own_item_lantern_layout, parent, attachToParent, component);
  }
}
