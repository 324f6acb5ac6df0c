/*
 * Abstract data-binding base for the my-suggest fragment layout, exposing its RecyclerView as a
 * public field. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * fragment_my_suggest, and both bind overloads pass that layout id to ViewDataBinding's bind. The
 * overloads that take no component use DataBindingUtil's default component. The concrete object
 * returned is created by the data-binding runtime for this layout.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.community.feature.usercenter.R;

public abstract class FragmentMySuggestBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The superclass keeps the root and the component, and sizes its observable-field tracking from
   * _localFieldCount.
   */
  protected FragmentMySuggestBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentMySuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMySuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMySuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMySuggestBinding>inflateInternal(inflater, R.layout.fragment_my_suggest, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMySuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no LayoutParams from a container and stays detached.
    return ViewDataBinding.<FragmentMySuggestBinding>inflateInternal(inflater, R.layout.fragment_my_suggest, null, false, component);
  }

  public static FragmentMySuggestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMySuggestBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the runtime's result to this type; the layout id tells the runtime which binding class
    // to build.
    return (FragmentMySuggestBinding)bind(component, view, R.layout.fragment_my_suggest);
  }
}
