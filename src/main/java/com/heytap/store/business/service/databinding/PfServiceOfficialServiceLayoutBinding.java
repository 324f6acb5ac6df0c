/*
 * Exposes two views of pf_service_official_service_layout, a ServiceOfficialIndicator and a
 * ViewPager2, without a public field for the root. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal with that layout id. They use DataBindingUtil's default
 * component unless the caller passes one. The bind methods wrap a view already inflated from the
 * layout.
 */
package com.heytap.store.business.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.heytap.store.business.service.R;
import com.heytap.store.business.service.widget.ServiceOfficialIndicator;

public abstract class PfServiceOfficialServiceLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ServiceOfficialIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Both views are final fields, fixed for the binding's life, while the root goes to the base
   * constructor.
   */
  protected PfServiceOfficialServiceLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ServiceOfficialIndicator indicator, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static PfServiceOfficialServiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfServiceOfficialServiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root argument and attachToRoot reach the inflater unchanged, together with the caller's
    // component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_service_official_service_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfServiceOfficialServiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfServiceOfficialServiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the returned root to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_service_official_service_layout, null, false, component);
  }

  public static PfServiceOfficialServiceLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfServiceOfficialServiceLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from pf_service_official_service_layout.
    return (PfServiceOfficialServiceLayoutBinding)bind(component, view, R.layout.pf_service_official_service_layout);
  }
}
