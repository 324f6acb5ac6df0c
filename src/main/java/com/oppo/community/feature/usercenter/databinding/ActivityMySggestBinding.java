/*
 * Abstract data-binding base for the suggestion activity layout, exposing its FrameLayout content
 * area and toolbar as public fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the activity_my_sggest layout, and both bind overloads pass
 * that same layout id to ViewDataBinding's bind. The overloads that take no component pass
 * DataBindingUtil's default component. The concrete object returned is built by the data-binding
 * runtime, for example ActivityMySggestBindingImpl.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oppo.community.feature.usercenter.R;

public abstract class ActivityMySggestBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final COUIToolbar toolbar;

  /**
   * _localFieldCount is the number of observable locals the subclass tracks; the superclass uses
   * it to size its listener tracking.
   */
  protected ActivityMySggestBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout fragmentContent, COUIToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContent = fragmentContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMySggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMySggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMySggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root, so root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<ActivityMySggestBinding>inflateInternal(inflater, R.layout.activity_my_sggest, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMySggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the root gets no LayoutParams from a container and stays detached.
    return ViewDataBinding.<ActivityMySggestBinding>inflateInternal(inflater, R.layout.activity_my_sggest, null, false, component);
  }

  public static ActivityMySggestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMySggestBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the data-binding runtime, which uses the layout id to build the concrete
    // binding for this view.
    return (ActivityMySggestBinding)bind(component, view, R.layout.activity_my_sggest);
  }
}
