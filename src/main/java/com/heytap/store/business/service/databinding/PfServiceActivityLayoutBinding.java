/*
 * Exposes the root FrameLayout of pf_service_activity_layout and one bindable variable, a click
 * listener. The listener is read through getOnclick and written through the abstract setOnclick
 * that the concrete subclass supplies. The inflate overloads go through
 * ViewDataBinding.inflateInternal with that layout id and default the component to
 * DataBindingUtil's. The bind methods cast the result of the shared lookup for an existing view.
 */
package com.heytap.store.business.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.service.R;

public abstract class PfServiceActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Protected so the subclass's setter can assign it; getOnclick returns null until a listener has
   * been set.
   */
  @Bindable
  protected View.OnClickListener onclick;

  protected PfServiceActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    return onclick;
  }

  @NonNull
  public static PfServiceActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfServiceActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root argument and attachToRoot reach the inflater unchanged, together with the caller's
    // component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_service_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfServiceActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfServiceActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_service_activity_layout, null, false, component);
  }

  public static PfServiceActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfServiceActivityLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from pf_service_activity_layout.
    return (PfServiceActivityLayoutBinding)bind(component, view, R.layout.pf_service_activity_layout);
  }
}
