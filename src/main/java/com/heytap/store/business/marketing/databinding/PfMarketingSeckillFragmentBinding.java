/*
 * Exposes typed references to a fragment layout with a root ConstraintLayout, a TabLayout, a
 * ViewPager2 and a back icon. The inflate overloads build the tree from
 * R.layout.pf_marketing_seckill_fragment, and bind wraps a tree that is already inflated.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, which call ViewDataBinding. The binding holds no variables or included
 * bindings, so after construction it is only a holder for these four views.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.heytap.store.business.marketing.R;

public abstract class PfMarketingSeckillFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The tab strip and the pager are separate views here. Any link between them has to be made by
   * the code that uses this binding.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final AppCompatImageView backIcon;

  /**
   * Stores the four views in the order the concrete subclass passes them. There is no nested
   * binding to register.
   */
  protected PfMarketingSeckillFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, TabLayout tabLayout, ViewPager2 viewPager,
      AppCompatImageView backIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.backIcon = backIcon;
  }

  @NonNull
  public static PfMarketingSeckillFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which may be null if none was installed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfMarketingSeckillFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so the root has no parent layout params until it is attached.
    return ViewDataBinding.<PfMarketingSeckillFragmentBinding>inflateInternal(inflater, R.layout.pf_marketing_seckill_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static PfMarketingSeckillFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // In a fragment, pass the container given to onCreateView with attachToRoot false, because the
    // fragment manager adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfMarketingSeckillFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PfMarketingSeckillFragmentBinding>inflateInternal(inflater, R.layout.pf_marketing_seckill_fragment, root, attachToRoot, bindingComponent);
  }

  public static PfMarketingSeckillFragmentBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, such as one a fragment received in onViewCreated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PfMarketingSeckillFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the library which binding class to return. The cast holds only for a
    // view inflated from this fragment layout.
    return (PfMarketingSeckillFragmentBinding)bind(bindingComponent, view, R.layout.pf_marketing_seckill_fragment);
  }
}
