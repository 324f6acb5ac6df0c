/*
 * Binding type for R.layout.init_layout that exposes the layout's root ConstraintLayout and its
 * splash logo ImageView as final fields. The bind and inflate overloads that take no component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those delegate to
 * ViewDataBinding and cast the result to this type.
 */
package com.oppo.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.R;

public abstract class InitLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView splashLogoView;

  /**
   * The field values come from the concrete subclass, which passes the views in this parameter
   * order.
   */
  protected InitLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView splashLogoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.splashLogoView = splashLogoView;
  }

  public static InitLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InitLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (InitLayoutBinding)bind(component, view, R.layout.init_layout);
  }

  @Deprecated
  @NonNull
  public static InitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only supplies
    // layout params.
    return (InitLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.init_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static InitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is detached and has no parent layout params.
    return (InitLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.init_layout, null, false, component);
  }

  @NonNull
  public static InitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
