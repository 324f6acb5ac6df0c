/*
 * Declares typed handles for the home root fragment layout. The top bar holds a custom icon, cart
 * and message count views and a search layout. Below it sit a tab strip with a fading foreground
 * and a view pager. All fields are final and set once through the constructor, which the concrete
 * subclass calls with views found by id. The inflate and bind overloads resolve the layout by
 * R.layout.pf_home_root_fragment_layout and pass the default data binding component when none is
 * given.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.view.CartCountView;
import com.heytap.store.base.core.view.MessageCountView;
import com.heytap.store.base.core.view.ToolbarCustomIconView;
import com.heytap.store.base.core.view.search.SearchLayout;
import com.heytap.store.home.R;
import com.heytap.store.homemodule.view.AlphaControlTabLayout;
import com.heytap.store.homemodule.view.HomeRootViewPager;
import com.heytap.store.homemodule.view.HomeTabLayoutFadeForeground;

public abstract class PfHomeRootFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CartCountView cartCountView;

  @NonNull
  public final MessageCountView messageCountView;

  /**
   * Root of the layout; the concrete binding passes slot 0 here.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final HomeTabLayoutFadeForeground tabFadeForeground;

  @NonNull
  public final AlphaControlTabLayout tabLayout;

  /**
   * Filled from the view with id root_tab_left_ad.
   */
  @NonNull
  public final ToolbarCustomIconView topBarIcon;

  @NonNull
  public final ConstraintLayout topBarLayout;

  /**
   * Found by root_view_pager, slot 1 of the concrete binding.
   */
  @NonNull
  public final HomeRootViewPager viewPager;

  @NonNull
  public final SearchLayout searchLayout;

  /**
   * Takes the observed local field count first, then the views in this fixed order. The concrete
   * binding passes 0 observed fields.
   */
  protected PfHomeRootFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CartCountView cartCountView, MessageCountView messageCountView,
      ConstraintLayout rootLayout, HomeTabLayoutFadeForeground tabFadeForeground,
      AlphaControlTabLayout tabLayout, ToolbarCustomIconView topBarIcon,
      ConstraintLayout topBarLayout, HomeRootViewPager viewPager, SearchLayout searchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cartCountView = cartCountView;
    this.messageCountView = messageCountView;
    this.rootLayout = rootLayout;
    this.tabFadeForeground = tabFadeForeground;
    this.tabLayout = tabLayout;
    this.topBarIcon = topBarIcon;
    this.topBarLayout = topBarLayout;
    this.viewPager = viewPager;
    this.searchLayout = searchLayout;
  }

  @NonNull
  public static PfHomeRootFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component, then takes the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfHomeRootFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeRootFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads do the actual inflation. When root is given with attachToRoot
    // false, it only supplies layout params.
    return ViewDataBinding.<PfHomeRootFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_home_root_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfHomeRootFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view's layout params come from no container.
    return ViewDataBinding.<PfHomeRootFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_home_root_fragment_layout, null, false, component);
  }

  public static PfHomeRootFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHomeRootFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view is the root of this layout.
    return (PfHomeRootFragmentLayoutBinding)bind(component, view, R.layout.pf_home_root_fragment_layout);
  }
}
