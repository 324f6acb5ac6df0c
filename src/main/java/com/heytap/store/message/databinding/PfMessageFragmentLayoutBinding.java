/*
 * Declares the typed binding for the message fragment layout, exposing its MessageListView and a
 * bindable click listener. The inflate and bind overloads all route to ViewDataBinding with the
 * pf_message_fragment_layout resource id. bind relies on the mapper's tag check for
 * layout/pf_message_fragment_layout_0. The concrete subclass defines how setOnclick is handled.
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

import com.heytap.store.message.widget.MessageListView;

public abstract class PfMessageFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MessageListView messageListView;

  /**
   * Exposed through getOnclick; in the subclass, setOnclick writes it without triggering a rebind.
   */
  @Bindable
  protected View.OnClickListener onclick;

  /**
   * The list view comes already resolved from the inflated hierarchy.
   */
  protected PfMessageFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MessageListView messageListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageListView = messageListView;
  }

  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    return onclick;
  }

  @NonNull
  public static PfMessageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfMessageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfMessageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfMessageFragmentLayoutBinding>inflateInternal(inflater, com.heytap.store.message.R.layout.pf_message_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfMessageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds binding.getRoot() to a container.
    return ViewDataBinding.<PfMessageFragmentLayoutBinding>inflateInternal(inflater, com.heytap.store.message.R.layout.pf_message_fragment_layout, null, false, component);
  }

  public static PfMessageFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMessageFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the mapper builds PfMessageFragmentLayoutBindingImpl, which it does
    // when the view tag matches; otherwise an exception is thrown.
    return (PfMessageFragmentLayoutBinding)bind(component, view, com.heytap.store.message.R.layout.pf_message_fragment_layout);
  }
}
