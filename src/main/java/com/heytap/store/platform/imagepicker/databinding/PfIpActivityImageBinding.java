/*
 * Binding base for the image activity layout, a layout with no id views or variables. The inflate
 * overloads all end in ViewDataBinding.inflateInternal with the layout's id, using the default
 * component when none is given. bind goes through the binding mapper, which creates the concrete
 * implementation.
 */
package com.heytap.store.platform.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for pf_ip_activity_image, the content of ImageGalleryActivity. It has no views with ids and
 * no variables, so it offers only inflate and bind; the activity finds its gallery by walking root.
 */
public abstract class PfIpActivityImageBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the binding watches; the implementation
   * passes 0.
   */
  protected PfIpActivityImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PfIpActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the global default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfIpActivityImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfIpActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<PfIpActivityImageBinding>inflateInternal(inflater, com.heytap.store.platform.imagepicker.R.layout.pf_ip_activity_image, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfIpActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params of the layout's root element are not applied.
    return ViewDataBinding.<PfIpActivityImageBinding>inflateInternal(inflater, com.heytap.store.platform.imagepicker.R.layout.pf_ip_activity_image, null, false, component);
  }

  /**
   * The view must carry the layout/pf_ip_activity_image_0 tag, or the mapper throws.
   */
  public static PfIpActivityImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfIpActivityImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfIpActivityImageBinding)bind(component, view, com.heytap.store.platform.imagepicker.R.layout.pf_ip_activity_image);
  }
}
