/*
 * Exposes the floating ad layout's close button, ad image and root HomeFloatingAdLayout, plus one
 * bindable FloatingAdData variable named i. Writes go through the abstract setI, which the
 * subclass implements to mark the binding dirty and schedule a rebind; getI just returns the
 * stored value. All inflate and bind overloads resolve to ViewDataBinding calls with the
 * pf_home_floating_ad_layout resource id.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.view.LoadImageView;
import com.heytap.store.home.R;
import com.heytap.store.homemodule.data.FloatingAdData;
import com.heytap.store.homemodule.widget.HomeFloatingAdLayout;

public abstract class PfHomeFloatingAdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LoadImageView adImage;

  /**
   * The ad data that the subclass reads in executeBindings. It is null until setI or setVariable
   * supplies a value. A null value binds as an invisible close button, and null image and Lottie
   * urls are passed to the loader.
   */
  @Bindable
  protected FloatingAdData mI;

  @NonNull
  public final HomeFloatingAdLayout floatingAdLayout;

  protected PfHomeFloatingAdLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, LoadImageView adImage,
      HomeFloatingAdLayout floatingAdLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.adImage = adImage;
    this.floatingAdLayout = floatingAdLayout;
  }

  /**
   * The implementation stores the value and sets a dirty bit. Assigning mI directly skips that
   * bit, so no rebind would pick up the change.
   */
  public abstract void setI(@Nullable FloatingAdData i);

  @Nullable
  public FloatingAdData getI() {
    return mI;
  }

  @NonNull
  public static PfHomeFloatingAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfHomeFloatingAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeFloatingAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfHomeFloatingAdLayoutBinding>inflateInternal(inflater, R.layout.pf_home_floating_ad_layout, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated root gets no layout params resolved from one, so the caller must
   * supply them when it attaches the view.
   */
  @NonNull
  @Deprecated
  public static PfHomeFloatingAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfHomeFloatingAdLayoutBinding>inflateInternal(inflater, R.layout.pf_home_floating_ad_layout, null, false, component);
  }

  public static PfHomeFloatingAdLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHomeFloatingAdLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the ViewDataBinding returned for this layout id to the floating-ad type.
    return (PfHomeFloatingAdLayoutBinding)bind(component, view, R.layout.pf_home_floating_ad_layout);
  }
}
