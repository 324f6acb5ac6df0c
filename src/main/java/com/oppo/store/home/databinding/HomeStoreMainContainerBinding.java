/*
 * Data binding declaration for home_store_main_container that exposes the NearTabLayout and the
 * ViewPager as fields. Each static factory funnels into ViewDataBinding.inflateInternal or bind
 * with this layout id. The variants without a component use DataBindingUtil's default one, and the
 * concrete subclass supplies the two views already resolved.
 */
package com.oppo.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.heytap.nearx.uikit.widget.NearTabLayout;
import com.oppo.store.home.R;

public abstract class HomeStoreMainContainerBinding extends ViewDataBinding {
  @NonNull
  public final NearTabLayout tabLayout;

  @NonNull
  public final ViewPager pager;

  /**
   * The two views arrive already resolved from the layout, the tab layout first and then the
   * pager.
   */
  protected HomeStoreMainContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NearTabLayout tabLayout, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @NonNull
  public static HomeStoreMainContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeStoreMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root is returned detached and without a parent's
    // layout params.
    return ViewDataBinding.<HomeStoreMainContainerBinding>inflateInternal(inflater, R.layout.home_store_main_container, null, false, component);
  }

  @NonNull
  public static HomeStoreMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying the parent keeps the root's layout params; attachToRoot true also adds the view to
    // it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeStoreMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeStoreMainContainerBinding>inflateInternal(inflater, R.layout.home_store_main_container, root, attachToRoot, component);
  }

  public static HomeStoreMainContainerBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeStoreMainContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of home_store_main_container, and the generic result is cast to
    // this type.
    return (HomeStoreMainContainerBinding)bind(component, view, R.layout.home_store_main_container);
  }
}
