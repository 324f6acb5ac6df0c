/*
 * Declares the state-page binding: four view references filled once by the constructor, and one
 * bindable model, mData, that the subclass stores in setData. The static inflate and bind methods
 * all resolve to pf_core_view_stub_error_layout. The one-argument forms pass the default binding
 * component. The bind form needs a view that is the root of that layout.
 */
package com.heytap.store.base.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.R;
import com.heytap.store.base.core.vm.StatePageVModel;

/**
 * Exposes the id'd views of pf_core_view_stub_error_layout (the state page: icon, text and
 * sub-text). The single variable, data, drives the icon, the texts and the sub-text's visibility
 * and click.
 */
public abstract class PfCoreViewStubErrorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout baseErrorLayout;

  @NonNull
  public final ImageView ivNotNetwork;

  @NonNull
  public final TextView tvErrorSubTip;

  @NonNull
  public final TextView tvErrorTip;

  /**
   * Holds the model last passed to setData; it is null until then, and null again after null is
   * passed.
   */
  @Bindable
  protected StatePageVModel mData;

  /**
   * Views arrive in the order layout, icon, sub-tip, tip, and the subclass constructor picks them
   * from its bindings array to match that order.
   */
  protected PfCoreViewStubErrorLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout baseErrorLayout, ImageView ivNotNetwork,
      TextView tvErrorSubTip, TextView tvErrorTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseErrorLayout = baseErrorLayout;
    this.ivNotNetwork = ivNotNetwork;
    this.tvErrorSubTip = tvErrorSubTip;
    this.tvErrorTip = tvErrorTip;
  }

  /**
   * The implementation in this package stores the model in mData and schedules a rebind; passing
   * null resets the views to their empty state.
   */
  public abstract void setData(@Nullable StatePageVModel Data);

  @Nullable
  public StatePageVModel getData() {
    return mData;
  }

  @NonNull
  public static PfCoreViewStubErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCoreViewStubErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned tree is detached and the
    // caller must add it to a parent.
    return ViewDataBinding.<PfCoreViewStubErrorLayoutBinding>inflateInternal(inflater, R.layout.pf_core_view_stub_error_layout, null, false, component);
  }

  @NonNull
  public static PfCoreViewStubErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCoreViewStubErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfCoreViewStubErrorLayoutBinding>inflateInternal(inflater, R.layout.pf_core_view_stub_error_layout, root, attachToRoot, component);
  }

  public static PfCoreViewStubErrorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCoreViewStubErrorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for the view belongs to this layout.
    return (PfCoreViewStubErrorLayoutBinding)bind(component, view, R.layout.pf_core_view_stub_error_layout);
  }
}
