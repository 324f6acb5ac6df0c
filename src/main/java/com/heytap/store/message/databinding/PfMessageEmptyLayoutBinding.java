/*
 * Declares the typed binding for the empty-state message layout. That layout has no id-referenced
 * views and no variables, so the class carries only the constructor and the static inflate and
 * bind entry points. Every entry point ends in ViewDataBinding with the pf_message_empty_layout
 * resource id, using the default binding component unless one is passed.
 */
package com.heytap.store.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PfMessageEmptyLayoutBinding extends ViewDataBinding {
  protected PfMessageEmptyLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PfMessageEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfMessageEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfMessageEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfMessageEmptyLayoutBinding>inflateInternal(inflater, com.heytap.store.message.R.layout.pf_message_empty_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfMessageEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must attach binding.getRoot() itself.
    return ViewDataBinding.<PfMessageEmptyLayoutBinding>inflateInternal(inflater, com.heytap.store.message.R.layout.pf_message_empty_layout, null, false, component);
  }

  public static PfMessageEmptyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMessageEmptyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolved through the registered mapper, so the view needs the
    // layout/pf_message_empty_layout_0 tag or an IllegalArgumentException is thrown.
    return (PfMessageEmptyLayoutBinding)bind(component, view, com.heytap.store.message.R.layout.pf_message_empty_layout);
  }
}
