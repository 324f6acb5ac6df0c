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
 * Binding for pf_message_second_activity_layout, as the binding compiler writes it.
 */
public abstract class PfMessageSecondActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.FrameLayout flMsgFragmentContainer;

  @Bindable
  protected android.view.View.OnClickListener mOnclick;

  protected PfMessageSecondActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView titleText, android.widget.FrameLayout flMsgFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.flMsgFragmentContainer = flMsgFragmentContainer;
  }

  public abstract void setOnclick(@Nullable android.view.View.OnClickListener onclick);

  @Nullable
  public android.view.View.OnClickListener getOnclick() {
    return mOnclick;
  }

  @NonNull
  public static PfMessageSecondActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfMessageSecondActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfMessageSecondActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfMessageSecondActivityLayoutBinding>inflateInternal(inflater, com.heytap.store.message.R.layout.pf_message_second_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfMessageSecondActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfMessageSecondActivityLayoutBinding>inflateInternal(inflater, com.heytap.store.message.R.layout.pf_message_second_activity_layout, null, false, component);
  }

  public static PfMessageSecondActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMessageSecondActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfMessageSecondActivityLayoutBinding)bind(component, view, com.heytap.store.message.R.layout.pf_message_second_activity_layout);
  }
}
