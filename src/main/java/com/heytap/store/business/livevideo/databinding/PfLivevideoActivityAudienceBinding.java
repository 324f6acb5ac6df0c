/*
 * Gives typed access to the views of the audience layout. The inflate overloads inflate the
 * layout, and the bind overloads attach to a view that is already inflated. Each passes
 * R.layout.pf_livevideo_activity_audience to the ViewDataBinding helpers, which create the Impl
 * subclass, and the Impl's constructor fills the view fields. Overloads without a component
 * argument fetch DataBindingUtil's default component and forward to the deprecated overloads that
 * take one, so every path ends in inflateInternal or the base bind.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.business.livevideo.R;

public abstract class PfLivevideoActivityAudienceBinding extends ViewDataBinding {

  /**
   * Each view field is final and is set exactly once by the constructor below, so code holding
   * this binding reads views here instead of calling findViewById.
   */
  @NonNull
  public final FrameLayout flAdWeb;

  @NonNull
  public final FrameLayout flDefinitionChoice;

  @NonNull
  public final FrameLayout flRaffle;

  @NonNull
  public final FrameLayout flRaffleOwnerList;

  @NonNull
  public final View liveColorBackGround;

  @NonNull
  public final FrameLayout liveContentContainer;

  @NonNull
  public final ImageView liveImgBackGround;

  @NonNull
  public final ImageView liveLoadingBackGround;

  @NonNull
  public final LottieAnimationView livePageLoadingAnim;

  @NonNull
  public final TextView tvToast;

  /**
   * The parameter order differs from the field order, so a subclass must pass views in this
   * parameter order. _localFieldCount is the number of observed fields the base class tracks, and
   * the Impl passes 0.
   */
  protected PfLivevideoActivityAudienceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flAdWeb, FrameLayout flDefinitionChoice,
      FrameLayout flRaffle, FrameLayout flRaffleOwnerList, View liveColorBackGround,
      FrameLayout liveContentContainer, ImageView liveImgBackGround,
      ImageView liveLoadingBackGround, LottieAnimationView livePageLoadingAnim, TextView tvToast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdWeb = flAdWeb;
    this.flDefinitionChoice = flDefinitionChoice;
    this.flRaffle = flRaffle;
    this.flRaffleOwnerList = flRaffleOwnerList;
    this.liveColorBackGround = liveColorBackGround;
    this.liveContentContainer = liveContentContainer;
    this.liveImgBackGround = liveImgBackGround;
    this.liveLoadingBackGround = liveLoadingBackGround;
    this.livePageLoadingAnim = livePageLoadingAnim;
    this.tvToast = tvToast;
  }

  @NonNull
  public static PfLivevideoActivityAudienceBinding inflate(@NonNull LayoutInflater inflater) {
    // Through the component overload this inflates with no parent and no attach, so the returned
    // root is detached and the caller must place it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoActivityAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoActivityAudienceBinding>inflateInternal(inflater, R.layout.pf_livevideo_activity_audience, parent, attachToParent, component);
  }

  @NonNull
  public static PfLivevideoActivityAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As with LayoutInflater, parent supplies the context for the root's layout params, and
    // attachToParent decides whether the root is also added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoActivityAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoActivityAudienceBinding>inflateInternal(inflater, R.layout.pf_livevideo_activity_audience, null, false, component);
  }

  public static PfLivevideoActivityAudienceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoActivityAudienceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, because the lookup keyed on this layout id decides
    // which binding type the cast receives.
    return (PfLivevideoActivityAudienceBinding)bind(component, view, R.layout.pf_livevideo_activity_audience);
  }
}
