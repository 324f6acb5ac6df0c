/*
 * Gives typed access to the three views of the preferential installment fragment layout: a tab
 * strip, a paging container and a confirm text button. Every static factory ends in
 * ViewDataBinding's inflateInternal or bind with this layout's id. When the caller gives no
 * binding component, DataBindingUtil's default one is filled in. A concrete subclass supplies the
 * view references through the protected constructor.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.heytap.store.product.R;

/**
 * Typed view references for pf_product_product_preferential_installment_fragment_layout. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductProductPreferentialInstallmentFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView confirmButton;

  /**
   * Subclasses pass in the views found in the inflated tree. _localFieldCount goes unchanged to
   * ViewDataBinding as the number of observable fields it tracks.
   */
  protected PfProductProductPreferentialInstallmentFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, ViewPager2 viewPager, TextView confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public static PfProductProductPreferentialInstallmentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductPreferentialInstallmentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductPreferentialInstallmentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation ends here. With attachToRoot true the inflated tree is added to root; with
    // false, a non-null root only supplies layout params for the top view.
    return ViewDataBinding.<PfProductProductPreferentialInstallmentFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_preferential_installment_fragment_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductPreferentialInstallmentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the top view's attributes that depend on a parent are not applied until the
    // caller adds the root somewhere.
    return ViewDataBinding.<PfProductProductPreferentialInstallmentFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_preferential_installment_fragment_layout, null, false, component);
  }

  public static PfProductProductPreferentialInstallmentFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductPreferentialInstallmentFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an already inflated copy of this layout; the base class's
    // result is cast to this type.
    return (PfProductProductPreferentialInstallmentFragmentLayoutBinding)bind(component, view, R.layout.pf_product_product_preferential_installment_fragment_layout);
  }
}
