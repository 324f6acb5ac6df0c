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
 * Binding for pf_message_second_fragment_layout, as the binding compiler writes it.
 */
public abstract class PfMessageSecondFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.heytap.store.message.widget.MessageListView messageListView;

  protected PfMessageSecondFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.heytap.store.message.widget.MessageListView messageListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageListView = messageListView;
  }

  @NonNull
  public static PfMessageSecondFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfMessageSecondFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfMessageSecondFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfMessageSecondFragmentLayoutBinding>inflateInternal(inflater, com.heytap.store.message.R.layout.pf_message_second_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfMessageSecondFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfMessageSecondFragmentLayoutBinding>inflateInternal(inflater, com.heytap.store.message.R.layout.pf_message_second_fragment_layout, null, false, component);
  }

  public static PfMessageSecondFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMessageSecondFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfMessageSecondFragmentLayoutBinding)bind(component, view, com.heytap.store.message.R.layout.pf_message_second_fragment_layout);
  }
}
