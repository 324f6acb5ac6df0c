/*
 * Holds typed references to the views of the good package root fragment content layout and offers
 * static factories to inflate that layout or bind an existing tree of it. Each field is filled
 * once by the constructor from views that a subclass has resolved. The factories create or attach
 * through ViewDataBinding with the given or the default component.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.business.livevideo.R;

/**
 * Two members, normalLayout and searchLayout, hold bindings of other layouts rather
 * than plain views. They give typed access to those layouts' views from this binding. All members
 * are final and set once in the constructor.
 */
public abstract class PfLivevideoGoodPackageRootFragmentContentLayoutBinding extends ViewDataBinding {
  /**
   * LottieAnimationView renders Lottie JSON animations.
   */
  @NonNull
  public final LottieAnimationView lottieAnimation;

  /**
   * Its own fields, such as livePackageViewPager and rootLayout, give the views of the normal
   * sub-layout.
   */
  @NonNull
  public final PfLivevideoGoodPackageNormalLayoutBinding normalLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PfLivevideoGoodPackageSearchLayoutBinding searchLayout;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView titleText;

  /**
   * This constructor stores the two sub-layout bindings it receives; it does not create them. The
   * parameter order must match exactly, since several parameters could be mixed up.
   */
  protected PfLivevideoGoodPackageRootFragmentContentLayoutBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LottieAnimationView lottieAnimation,
      PfLivevideoGoodPackageNormalLayoutBinding normalLayout,
      ConstraintLayout rootLayout, PfLivevideoGoodPackageSearchLayoutBinding searchLayout,
      LinearLayout contentContainer, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieAnimation = lottieAnimation;
    this.normalLayout = normalLayout;
    this.rootLayout = rootLayout;
    this.searchLayout = searchLayout;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
  }

  @NonNull
  public static PfLivevideoGoodPackageRootFragmentContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoGoodPackageRootFragmentContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<PfLivevideoGoodPackageRootFragmentContentLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_good_package_root_fragment_content_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfLivevideoGoodPackageRootFragmentContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoGoodPackageRootFragmentContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent, so the caller must add the returned root to a container.
    return ViewDataBinding.<PfLivevideoGoodPackageRootFragmentContentLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_good_package_root_fragment_content_layout, null, false, component);
  }

  public static PfLivevideoGoodPackageRootFragmentContentLayoutBinding bind(@NonNull View view) {
    // Binds an existing tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoGoodPackageRootFragmentContentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the cast relies on the binding the library creates
    // for that layout id.
    return (PfLivevideoGoodPackageRootFragmentContentLayoutBinding)bind(component, view, R.layout.pf_livevideo_good_package_root_fragment_content_layout);
  }
}
