/*
 * Gives typed access to the thirteen views of the large live-stream reservation card. These
 * include the card root, two Lottie animation views, the reservation texts, and the live button
 * with its label. No bindable variables are declared, so text and animation state are set on these
 * fields directly. All inflate and bind overloads resolve to ViewDataBinding with the
 * pf_home_live_reservation_item_big resource id.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.home.R;

public abstract class PfHomeLiveReservationItemBigBinding extends ViewDataBinding {
  /**
   * The card's root view, which sits in slot 0 of the subclass's bindings.
   */
  @NonNull
  public final ConstraintLayout liveCardView;

  @NonNull
  public final LinearLayout liveButton;

  @NonNull
  public final TextView liveButtonText;

  @NonNull
  public final ImageView liveIcon;

  @NonNull
  public final TextView liveNumberTxt;

  @NonNull
  public final TextView liveReservationBt;

  @NonNull
  public final TextView liveReservationEdTxt;

  /**
   * The streaming and wave animations are separate LottieAnimationView fields, so each can be
   * controlled on its own.
   */
  @NonNull
  public final LottieAnimationView liveStreamStreamingAnim;

  @NonNull
  public final LottieAnimationView liveStreamWaveAnim;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View liveTime;

  /**
   * This FrameLayout has no entry in the subclass's id table and is reached through its binding
   * tag in slot 1.
   */
  @NonNull
  public final FrameLayout livingAnim;

  @NonNull
  public final TextView liveTitle1;

  @NonNull
  public final TextView liveTitle2;

  /**
   * Views arrive in this parameter order, which differs from the subclass's slot order. For
   * example, liveButton comes from slot 10 and liveButtonText from slot 12.
   */
  protected PfHomeLiveReservationItemBigBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout liveCardView, LinearLayout liveButton,
      TextView liveButtonText, ImageView liveIcon, TextView liveNumberTxt,
      TextView liveReservationBt, TextView liveReservationEdTxt,
      LottieAnimationView liveStreamStreamingAnim, LottieAnimationView liveStreamWaveAnim,
      View liveTime, FrameLayout livingAnim, TextView liveTitle1, TextView liveTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveCardView = liveCardView;
    this.liveButton = liveButton;
    this.liveButtonText = liveButtonText;
    this.liveIcon = liveIcon;
    this.liveNumberTxt = liveNumberTxt;
    this.liveReservationBt = liveReservationBt;
    this.liveReservationEdTxt = liveReservationEdTxt;
    this.liveStreamStreamingAnim = liveStreamStreamingAnim;
    this.liveStreamWaveAnim = liveStreamWaveAnim;
    this.liveTime = liveTime;
    this.livingAnim = livingAnim;
    this.liveTitle1 = liveTitle1;
    this.liveTitle2 = liveTitle2;
  }

  @NonNull
  public static PfHomeLiveReservationItemBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfHomeLiveReservationItemBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeLiveReservationItemBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated card is added to root. The returned binding still
    // references the card's own views.
    return ViewDataBinding.<PfHomeLiveReservationItemBigBinding>inflateInternal(inflater, R.layout.pf_home_live_reservation_item_big, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfHomeLiveReservationItemBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfHomeLiveReservationItemBigBinding>inflateInternal(inflater, R.layout.pf_home_live_reservation_item_big, null, false, component);
  }

  public static PfHomeLiveReservationItemBigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHomeLiveReservationItemBigBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from the card layout and casts the result to this type.
    return (PfHomeLiveReservationItemBigBinding)bind(component, view, R.layout.pf_home_live_reservation_item_big);
  }
}
