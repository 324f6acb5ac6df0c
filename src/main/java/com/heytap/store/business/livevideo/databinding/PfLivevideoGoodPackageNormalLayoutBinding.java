/*
 * Declares final typed references to the seven views of the
 * pf_livevideo_good_package_normal_layout layout, plus static factories that inflate the layout or
 * bind an existing tree of it. The constructor only stores views that a subclass has already
 * found. The factories go through ViewDataBinding, which builds the concrete binding for the
 * layout id. Overloads without a component fall back to the library's default component.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.heytap.store.business.livevideo.R;

public abstract class PfLivevideoGoodPackageNormalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout customerEntry;

  @NonNull
  public final TextView goodPackageTitle;

  @NonNull
  public final COUITabLayout livePackageTabLayout;

  @NonNull
  public final ViewPager2 livePackageViewPager;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout searchEntry;

  @NonNull
  public final FrameLayout shopCartEntry;

  /**
   * Views are passed in parameter order. The three FrameLayout entries share a type, so swapping
   * them compiles but binds the wrong views.
   */
  protected PfLivevideoGoodPackageNormalLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout customerEntry, TextView goodPackageTitle,
      COUITabLayout livePackageTabLayout, ViewPager2 livePackageViewPager,
      ConstraintLayout rootLayout, FrameLayout searchEntry, FrameLayout shopCartEntry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerEntry = customerEntry;
    this.goodPackageTitle = goodPackageTitle;
    this.livePackageTabLayout = livePackageTabLayout;
    this.livePackageViewPager = livePackageViewPager;
    this.rootLayout = rootLayout;
    this.searchEntry = searchEntry;
    this.shopCartEntry = shopCartEntry;
  }

  @NonNull
  public static PfLivevideoGoodPackageNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoGoodPackageNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only provides layout
    // params.
    return ViewDataBinding.<PfLivevideoGoodPackageNormalLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_good_package_normal_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfLivevideoGoodPackageNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the parentless overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoGoodPackageNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the returned root has no layout params until the caller adds it to a
    // container.
    return ViewDataBinding.<PfLivevideoGoodPackageNormalLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_good_package_normal_layout, null, false, component);
  }

  public static PfLivevideoGoodPackageNormalLayoutBinding bind(@NonNull View view) {
    // Wraps an already inflated tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoGoodPackageNormalLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout for the cast to hold.
    return (PfLivevideoGoodPackageNormalLayoutBinding)bind(component, view, R.layout.pf_livevideo_good_package_normal_layout);
  }
}
