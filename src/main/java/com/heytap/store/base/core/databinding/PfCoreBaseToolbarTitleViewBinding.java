/*
 * Gives typed access to the one title TextView in the pf_core_base_toolbar_title_view layout
 * through the AndroidX ViewDataBinding base. Callers either inflate the layout with an inflate
 * overload or attach to an already inflated view with bind. Each overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to the overload that takes one. That
 * overload hands the layout id to inflateInternal or bind, which build the binding. The class is
 * abstract, so a subclass finds the view and passes it to the protected constructor.
 */
package com.heytap.store.base.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.R;

public abstract class PfCoreBaseToolbarTitleViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView toolbarTitle;

  protected PfCoreBaseToolbarTitleViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static PfCoreBaseToolbarTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view is not attached and gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCoreBaseToolbarTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the caller must add getRoot() to a parent itself.
    return ViewDataBinding.<PfCoreBaseToolbarTitleViewBinding>inflateInternal(inflater, R.layout.pf_core_base_toolbar_title_view, null, false, component);
  }

  @NonNull
  public static PfCoreBaseToolbarTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root supplies layout params for the inflated view, and with attachToRoot true the view
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCoreBaseToolbarTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfCoreBaseToolbarTitleViewBinding>inflateInternal(inflater, R.layout.pf_core_base_toolbar_title_view, root, attachToRoot, component);
  }

  public static PfCoreBaseToolbarTitleViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCoreBaseToolbarTitleViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout id.
    return (PfCoreBaseToolbarTitleViewBinding)bind(component, view, R.layout.pf_core_base_toolbar_title_view);
  }
}
