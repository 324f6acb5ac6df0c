/*
 * Declares the view fields of the splash screen layout and the static ways to obtain a binding for
 * it. The inflate overloads and fromView pass DataBindingUtil's default component to the
 * deprecated component-taking variants. Those variants hand R.layout.splash_layout to the
 * library's bind or inflateInternal, and the library creates the concrete subclass, whose
 * constructor supplies every field. Callers then reach the video view, images, countdown text and
 * ad views directly through these final fields.
 */
package com.oppo.store.databinding;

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
import com.oppo.store.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class SplashLayoutBinding extends ViewDataBinding {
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

  @NonNull
  public final TextView splashCountDown;

  @NonNull
  public final ImageView splashImgView;

  @NonNull
  public final ImageView splashLogoView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TXCloudVideoView splashVideoView;

  /**
   * The eleven view parameters must arrive in exactly this order, because the subclass passes them
   * by position from its bindings array; swapping two of the same type, such as the TextViews,
   * would compile but attach the wrong view.
   */
  protected SplashLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView adButton, ConstraintLayout adLayout,
      ConstraintLayout adLayoutAnimation, TextView adText, TextView adTextAnimation,
      TextView adTipsText, TextView splashCountDown, ImageView splashImgView,
      ImageView splashLogoView, ConstraintLayout rootLayout, TXCloudVideoView splashVideoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adButton = adButton;
    this.adLayout = adLayout;
    this.adLayoutAnimation = adLayoutAnimation;
    this.adText = adText;
    this.adTextAnimation = adTextAnimation;
    this.adTipsText = adTipsText;
    this.splashCountDown = splashCountDown;
    this.splashImgView = splashImgView;
    this.splashLogoView = splashLogoView;
    this.rootLayout = rootLayout;
    this.splashVideoView = splashVideoView;
  }

  public static SplashLayoutBinding fromView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the given view using the given binding component. Prefer {@link #fromView(View)}
   * to bind using the default component.
   * @param view View to bind
   * @param component Binding component to bind the view with
   * @return A binding with the given view bound to it
   */
  @Deprecated
  public static SplashLayoutBinding bindView(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding class to create for the view, and the cast assumes
    // that class is a SplashLayoutBinding.
    return (SplashLayoutBinding)bind(component, view, R.layout.splash_layout);
  }

  /**
   * Inflates the layout into the given container using the given binding component.
   */
  @Deprecated
  @NonNull
  public static SplashLayoutBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean addToContainer, @Nullable Object component) {
    // When addToContainer is false, the container only supplies layout parameters and the view is
    // not added to it, following LayoutInflater's usual rule.
    return ViewDataBinding.<SplashLayoutBinding>inflateInternal(inflater, R.layout.splash_layout, container, addToContainer, component);
  }

  /**
   * Inflates the layout without a parent using the given binding component.
   */
  @Deprecated
  @NonNull
  public static SplashLayoutBinding inflateDefault(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout attributes from the XML are ignored, so a caller that
    // adds the view later must supply its own layout parameters.
    return ViewDataBinding.<SplashLayoutBinding>inflateInternal(inflater, R.layout.splash_layout, null, false, component);
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean addToContainer) {
    // Passes the default component so that callers never handle one directly.
    return inflateWith(inflater, container, addToContainer, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, DataBindingUtil.getDefaultComponent());
  }
}
