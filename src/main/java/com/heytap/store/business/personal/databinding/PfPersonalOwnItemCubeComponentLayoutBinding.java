/*
 * Abstract binding for the cube component layout, whose root view is itself the OStorePicCube
 * exposed as picCube. The static bind and inflate overloads all end in ViewDataBinding's bind or
 * inflateInternal with the pf_personal_own_item_cube_component_layout resource. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). The concrete subclass
 * supplies the mapped view and the rebind logic.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.view.OStorePicCube;
import com.heytap.store.business.personal.R;

public abstract class PfPersonalOwnItemCubeComponentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final OStorePicCube picCube;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 0.
   */
  protected PfPersonalOwnItemCubeComponentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OStorePicCube picCube) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picCube = picCube;
  }

  public static PfPersonalOwnItemCubeComponentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfPersonalOwnItemCubeComponentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's registry lookup for this layout id; the cast relies on that
    // lookup returning this layout's binding class.
    return (PfPersonalOwnItemCubeComponentLayoutBinding)bind(component, view, R.layout.pf_personal_own_item_cube_component_layout);
  }

  @NonNull
  public static PfPersonalOwnItemCubeComponentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfPersonalOwnItemCubeComponentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload below, with the default component filled in.
    return (PfPersonalOwnItemCubeComponentLayoutBinding)inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnItemCubeComponentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return (PfPersonalOwnItemCubeComponentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_personal_own_item_cube_component_layout, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnItemCubeComponentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (PfPersonalOwnItemCubeComponentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_personal_own_item_cube_component_layout, parent, attachToParent, component);
  }
}
