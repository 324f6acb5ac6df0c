/*
 * Abstract data-binding type for the fragment_uikit layout. Its static inflate and bind factories
 * all pass through ViewDataBinding with that layout id, and the data-binding runtime picks the
 * concrete subclass. Overloads without a component argument fill in DataBindingUtil's default
 * component, while the deprecated overloads take one explicitly.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public abstract class FragmentUikitBinding extends ViewDataBinding {

  protected FragmentUikitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  @NonNull
  public static FragmentUikitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<FragmentUikitBinding>inflateInternal(inflater, R.layout.fragment_uikit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentUikitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the layout's root attributes are not resolved against any
    // container.
    return ViewDataBinding.<FragmentUikitBinding>inflateInternal(inflater, R.layout.fragment_uikit, null, false, component);
  }

  @NonNull
  public static FragmentUikitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUikitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUikitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUikitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the runtime mapping fragment_uikit to this binding class.
    return (FragmentUikitBinding)bind(component, view, R.layout.fragment_uikit);
  }
}
