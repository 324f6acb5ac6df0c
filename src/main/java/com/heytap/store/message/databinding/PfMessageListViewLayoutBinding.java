/*
 * Abstract binding for the message list layout. It holds two final fields: messageRefreshLayout, a
 * SmartRefreshLayout, and messageRecyclerView, the RecyclerView. The constructor takes both from
 * the subclass in that order. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * pf_message_list_view_layout. The overloads without a component use DataBindingUtil's default
 * one, and the overloads without a root inflate detached (null root, attachToRoot false). bind
 * casts the binding that ViewDataBinding.bind returns for a view inflated from that layout.
 */
package com.heytap.store.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for pf_message_list_view_layout, as the binding compiler writes it.
 */
public abstract class PfMessageListViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout messageRefreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView messageRecyclerView;

  /**
   * The subclass passes 0 for _localFieldCount, because no fields are observed.
   */
  protected PfMessageListViewLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.scwang.smartrefresh.layout.SmartRefreshLayout messageRefreshLayout, androidx.recyclerview.widget.RecyclerView messageRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageRefreshLayout = messageRefreshLayout;
    this.messageRecyclerView = messageRecyclerView;
  }

  @NonNull
  public static PfMessageListViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfMessageListViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfMessageListViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfMessageListViewLayoutBinding>inflateInternal(inflater, com.heytap.store.message.R.layout.pf_message_list_view_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfMessageListViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the inflated view is not attached and receives no layout params from a parent.
    return ViewDataBinding.<PfMessageListViewLayoutBinding>inflateInternal(inflater, com.heytap.store.message.R.layout.pf_message_list_view_layout, null, false, component);
  }

  public static PfMessageListViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMessageListViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from pf_message_list_view_layout.
    return (PfMessageListViewLayoutBinding)bind(component, view, com.heytap.store.message.R.layout.pf_message_list_view_layout);
  }
}
