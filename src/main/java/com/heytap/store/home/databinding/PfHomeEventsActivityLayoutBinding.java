/*
 * Gives typed access to the inflated events-activity layout, whose only exposed view is its root
 * FrameLayout. Every inflate and bind overload ends in a ViewDataBinding call that carries this
 * layout's resource id. The overloads without a component argument pass DataBindingUtil's default
 * component, so callers never have to supply one.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;

public abstract class PfHomeEventsActivityLayoutBinding extends ViewDataBinding {
  /**
   * The layout's root FrameLayout. It is final and is set once by the constructor, so it stays the
   * same view for the life of the binding.
   */
  @NonNull
  public final FrameLayout eventsContainer;

  protected PfHomeEventsActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout eventsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventsContainer = eventsContainer;
  }

  /**
   * With a null root and attachToRoot false, the inflated view comes back unattached. With a
   * parent and true, the inflater also adds it to that parent.
   */
  @NonNull
  public static PfHomeEventsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfHomeEventsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeEventsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates pf_home_events_activity_layout and returns the binding for its
    // root. The type argument only fixes the declared return type.
    return ViewDataBinding.<PfHomeEventsActivityLayoutBinding>inflateInternal(inflater, R.layout.pf_home_events_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfHomeEventsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfHomeEventsActivityLayoutBinding>inflateInternal(inflater, R.layout.pf_home_events_activity_layout, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component.
   */
  public static PfHomeEventsActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHomeEventsActivityLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfHomeEventsActivityLayoutBinding)bind(component, view, R.layout.pf_home_events_activity_layout);
  }
}
