/*
 * Gives typed access to the lan audience layout: plain view fields plus a nested binding for the
 * included block-tip layout. The inflate and bind overloads follow one pattern. Component-less
 * overloads fetch the default component and forward to the deprecated ones, which pass
 * R.layout.pf_livevideo_activity_lan_audience to the ViewDataBinding helpers that construct the
 * Impl. The constructor assigns every final field once, including the two declared at the end of
 * the class.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.business.livevideo.R;
import com.heytap.store.business.livevideo.view.LikeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class PfLivevideoActivityLanAudienceBinding extends ViewDataBinding {

  /**
   * Each view field is assigned once by the constructor from the Impl's mapped slots and never
   * changes afterwards.
   */
  @NonNull
  public final TXCloudVideoView anchorVideoView;

  @NonNull
  public final FrameLayout flLanRaffle;

  @NonNull
  public final FrameLayout floatContainer;

  @NonNull
  public final FrameLayout fullScreenFlDefinitionChoice;

  @NonNull
  public final Button leftBackBtn;

  @NonNull
  public final LinearLayout liveMessageBg;

  @NonNull
  public final TextView liveMsg;

  @NonNull
  public final LottieAnimationView livePageLoadingAnim;

  @NonNull
  public final LikeView quickClickLikeView;

  @NonNull
  public final TextView tvToast;

  /**
   * tvDefinition and layoutLiveBlockTip come last in this parameter list. Any subclass must pass
   * its arguments in exactly this order, because several neighbouring parameters share a type and
   * would not fail to compile if swapped.
   */
  protected PfLivevideoActivityLanAudienceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TXCloudVideoView anchorVideoView, FrameLayout flLanRaffle,
      FrameLayout floatContainer, FrameLayout fullScreenFlDefinitionChoice, Button leftBackBtn,
      LinearLayout liveMessageBg, TextView liveMsg, LottieAnimationView livePageLoadingAnim,
      LikeView quickClickLikeView, TextView tvToast, TextView tvDefinition,
      PfLivevideoBlockLanPopupwindowBinding layoutLiveBlockTip) {
    // _localFieldCount is 0 from the Impl, so the base class observes no fields for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorVideoView = anchorVideoView;
    this.flLanRaffle = flLanRaffle;
    this.floatContainer = floatContainer;
    this.fullScreenFlDefinitionChoice = fullScreenFlDefinitionChoice;
    this.leftBackBtn = leftBackBtn;
    this.liveMessageBg = liveMessageBg;
    this.liveMsg = liveMsg;
    this.livePageLoadingAnim = livePageLoadingAnim;
    this.quickClickLikeView = quickClickLikeView;
    this.tvToast = tvToast;
    this.tvDefinition = tvDefinition;
    this.layoutLiveBlockTip = layoutLiveBlockTip;
  }

  @NonNull
  public static PfLivevideoActivityLanAudienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoActivityLanAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id tells inflateInternal which binding class to create. parent and attachToParent
    // keep their LayoutInflater meaning.
    return ViewDataBinding.<PfLivevideoActivityLanAudienceBinding>inflateInternal(inflater, R.layout.pf_livevideo_activity_lan_audience, parent, attachToParent, component);
  }

  @NonNull
  public static PfLivevideoActivityLanAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload but with the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoActivityLanAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoActivityLanAudienceBinding>inflateInternal(inflater, R.layout.pf_livevideo_activity_lan_audience, null, false, component);
  }

  public static PfLivevideoActivityLanAudienceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoActivityLanAudienceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout so that the lookup by layout id yields this binding
    // type for the cast.
    return (PfLivevideoActivityLanAudienceBinding)bind(component, view, R.layout.pf_livevideo_activity_lan_audience);
  }

  /**
   * Declared after the methods but assigned in the constructor like the others.
   */
  @NonNull
  public final TextView tvDefinition;

  /**
   * Holds the included layout's own binding rather than a view. The Impl registers it as a
   * contained binding, so its invalidation and execution follow this one.
   */
  @NonNull
  public final PfLivevideoBlockLanPopupwindowBinding layoutLiveBlockTip;
}
