/*
 * Declares the data-binding form of preview_splash_layout: eleven view fields covering the splash
 * image, logo, video and countdown and the ad views, plus static factories that inflate or bind
 * the layout. Every factory funnels into the ViewDataBinding library helpers with a binding
 * component and casts the result back to this type. The component is either the default from
 * DataBindingUtil or one the caller supplies. The class is abstract; a subclass such as
 * PreviewSplashLayoutBindingImpl supplies the constructor arguments and the rebinding logic.
 */
package com.store.tool.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.store.tool.preview.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class PreviewSplashLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView adButton;

  @NonNull
  public final ConstraintLayout adLayout;

  @NonNull
  public final ConstraintLayout adLayoutAnimation;

  @NonNull
  public final TextView adText;

  @NonNull
  public final TextView adTextAnimation;

  @NonNull
  public final TextView adTipsText;

  /**
   * splashLayout is the layout's root view; the subclass fills it from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout splashLayout;

  @NonNull
  public final TextView splashCountDown;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final ImageView splashLogo;

  @NonNull
  public final TXCloudVideoView splashVideo;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks. The view arguments
   * are stored in the fields exactly as they are passed.
   */
  protected PreviewSplashLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView adButton, ConstraintLayout adLayout,
      ConstraintLayout adLayoutAnimation, TextView adText, TextView adTextAnimation,
      TextView adTipsText, ConstraintLayout splashLayout, TextView splashCountDown,
      ImageView splashImage, ImageView splashLogo, TXCloudVideoView splashVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adButton = adButton;
    this.adLayout = adLayout;
    this.adLayoutAnimation = adLayoutAnimation;
    this.adText = adText;
    this.adTextAnimation = adTextAnimation;
    this.adTipsText = adTipsText;
    this.splashLayout = splashLayout;
    this.splashCountDown = splashCountDown;
    this.splashImage = splashImage;
    this.splashLogo = splashLogo;
    this.splashVideo = splashVideo;
  }

  /**
   * Uses whatever default component has been set through DataBindingUtil, which may be null if
   * none was set.
   */
  public static PreviewSplashLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviewSplashLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Passes the preview_splash_layout resource id so the library can pick the binding for that
    // layout, then casts the result back to this type.
    return (PreviewSplashLayoutBinding)bind(component, view, R.layout.preview_splash_layout);
  }

  @Deprecated
  @NonNull
  public static PreviewSplashLayoutBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
    // Unlike the view-binding classes in this package, attaching to the container is left to the
    // library call instead of being done with addView here.
    return (PreviewSplashLayoutBinding)ViewDataBinding.<PreviewSplashLayoutBinding>inflateInternal(inflater, R.layout.preview_splash_layout, container, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PreviewSplashLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PreviewSplashLayoutBinding)ViewDataBinding.<PreviewSplashLayoutBinding>inflateInternal(inflater, R.layout.preview_splash_layout, null, false, component);
  }

  /**
   * Each non-deprecated inflate overload forwards to a deprecated one and fills in the default
   * component.
   */
  @NonNull
  public static PreviewSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    return inflateInto(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PreviewSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
