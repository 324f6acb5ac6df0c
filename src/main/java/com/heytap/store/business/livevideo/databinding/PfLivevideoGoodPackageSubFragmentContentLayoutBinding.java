/*
 * Declares typed references to the goods-package sub-fragment views: a pull-to-refresh container
 * around a RecyclerView goods list, a pull-loading footer, an empty-state frame, and a loading
 * indicator made of a container, a Lottie animation and a text. Every static inflate and bind
 * overload resolves to ViewDataBinding with this layout's resource id, filling in the default
 * binding component when none is supplied. The subclass passes the cast views in through the
 * protected constructor.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.business.livevideo.R;
import com.heytap.store.business.livevideo.view.PullLoadingFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class PfLivevideoGoodPackageSubFragmentContentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final PullLoadingFooter loadingFooter;

  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout subTempLoading;

  @NonNull
  public final TextView loadingText;

  /**
   * Stores each view once; _localFieldCount tells ViewDataBinding how many observed fields the
   * subclass can register.
   */
  protected PfLivevideoGoodPackageSubFragmentContentLayoutBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LottieAnimationView loadingAnimation,
      PullLoadingFooter loadingFooter, RecyclerView goodsList, FrameLayout emptyView,
      ConstraintLayout rootLayout, SmartRefreshLayout refreshLayout,
      LinearLayout subTempLoading, TextView loadingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingAnimation = loadingAnimation;
    this.loadingFooter = loadingFooter;
    this.goodsList = goodsList;
    this.emptyView = emptyView;
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.subTempLoading = subTempLoading;
    this.loadingText = loadingText;
  }

  @NonNull
  public static PfLivevideoGoodPackageSubFragmentContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so registered binding adapters apply during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfLivevideoGoodPackageSubFragmentContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and must be added to a container by the
    // caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoGoodPackageSubFragmentContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the root's layout params are not resolved against
    // any container.
    return ViewDataBinding.<PfLivevideoGoodPackageSubFragmentContentLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_good_package_sub_fragment_content_layout, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfLivevideoGoodPackageSubFragmentContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<PfLivevideoGoodPackageSubFragmentContentLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_good_package_sub_fragment_content_layout, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an existing view rather than inflating a new one.
   */
  public static PfLivevideoGoodPackageSubFragmentContentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoGoodPackageSubFragmentContentLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only for a view inflated from
    // pf_livevideo_good_package_sub_fragment_content_layout.
    return (PfLivevideoGoodPackageSubFragmentContentLayoutBinding)bind(bindingComponent, view, R.layout.pf_livevideo_good_package_sub_fragment_content_layout);
  }
}
