/*
 * Declares the typed fields of the landscape live content layout. The layout holds profile, prize,
 * raffle, task, message and like views, two included layouts exposed as their own bindings, and a
 * view stub wrapped in a proxy. The inflate overloads all reach inflateInternal with this layout
 * resource. The bind overloads attach to an existing view through ViewDataBinding.bind. The
 * one-argument forms supply the default component. The implementation hands every field in through
 * the constructor and the fields are never reassigned. Any further state lives in the nested
 * bindings and the stub proxy.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.heytap.store.business.livevideo.R;
import com.heytap.store.business.livevideo.view.ClearScreenLayout;
import com.heytap.store.business.livevideo.view.DivergeView;
import com.heytap.store.business.livevideo.view.MessagePanelView;

public abstract class PfLivevideoMarketFloatLiveContentLanLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View bottomMask;

  @NonNull
  public final ConstraintLayout productCardLayout;

  @NonNull
  public final DivergeView likeAnimateView;

  @NonNull
  public final MessagePanelView msgListView;

  /**
   * Root of the layout; PfLivevideoMarketFloatLiveContentLanLayoutBindingImpl passes slot 0 here.
   */
  @NonNull
  public final ClearScreenLayout clearScreenLayout;

  @NonNull
  public final TextView liveNameText;

  @NonNull
  public final TextView livePeopleText;

  @NonNull
  public final ConstraintLayout livePrizeContainer;

  @NonNull
  public final ImageView livePrizeIcon;

  @NonNull
  public final TextView livePrizeText;

  @NonNull
  public final ImageView liveProfileLogo;

  @NonNull
  public final CardView liveRaffleContainer;

  @NonNull
  public final ImageView liveRaffleEntryIcon;

  @NonNull
  public final TextView liveRaffleEntryText;

  @NonNull
  public final ConstraintLayout liveTaskContainer;

  @NonNull
  public final TextView liveTaskTime;

  @NonNull
  public final TextView liveTaskTitle;

  /**
   * Binding of the included popup window layout. Its views are reached through this object, not as
   * fields of this class. The implementation registers it as a contained binding.
   */
  @NonNull
  public final PfLivevideoBlockLanPopupwindowBinding popupBinding;

  /**
   * Binding of the included landscape bottom bar. Its views are reached through it, for example
   * bottomInteractBinding.likeIcon or bottomInteractBinding.definitionText.
   */
  @NonNull
  public final PfLivevideoLvBottomLanInteractBinding bottomInteractBinding;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final View topMask;

  @NonNull
  public final TextView commentTipText;

  /**
   * Proxy for a ViewStub. The stub's inflated view and binding exist only after it is inflated,
   * which is why the implementation checks getBinding for null.
   */
  @NonNull
  public final ViewStubProxy vsLrComingView;

  /**
   * Arguments are positional and assigned one to one. Same-typed neighbours, such as the TextViews
   * or the ConstraintLayouts, would compile in any order but point fields at the wrong views.
   */
  protected PfLivevideoMarketFloatLiveContentLanLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomMask, ConstraintLayout productCardLayout,
      DivergeView likeAnimateView, MessagePanelView msgListView,
      ClearScreenLayout clearScreenLayout, TextView liveNameText, TextView livePeopleText,
      ConstraintLayout livePrizeContainer, ImageView livePrizeIcon, TextView livePrizeText,
      ImageView liveProfileLogo, CardView liveRaffleContainer, ImageView liveRaffleEntryIcon,
      TextView liveRaffleEntryText, ConstraintLayout liveTaskContainer, TextView liveTaskTime,
      TextView liveTaskTitle, PfLivevideoBlockLanPopupwindowBinding popupBinding,
      PfLivevideoLvBottomLanInteractBinding bottomInteractBinding, LinearLayout profileLayout,
      View topMask, TextView commentTipText, ViewStubProxy vsLrComingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMask = bottomMask;
    this.productCardLayout = productCardLayout;
    this.likeAnimateView = likeAnimateView;
    this.msgListView = msgListView;
    this.clearScreenLayout = clearScreenLayout;
    this.liveNameText = liveNameText;
    this.livePeopleText = livePeopleText;
    this.livePrizeContainer = livePrizeContainer;
    this.livePrizeIcon = livePrizeIcon;
    this.livePrizeText = livePrizeText;
    this.liveProfileLogo = liveProfileLogo;
    this.liveRaffleContainer = liveRaffleContainer;
    this.liveRaffleEntryIcon = liveRaffleEntryIcon;
    this.liveRaffleEntryText = liveRaffleEntryText;
    this.liveTaskContainer = liveTaskContainer;
    this.liveTaskTime = liveTaskTime;
    this.liveTaskTitle = liveTaskTitle;
    this.popupBinding = popupBinding;
    this.bottomInteractBinding = bottomInteractBinding;
    this.profileLayout = profileLayout;
    this.topMask = topMask;
    this.commentTipText = commentTipText;
    this.vsLrComingView = vsLrComingView;
  }

  @NonNull
  public static PfLivevideoMarketFloatLiveContentLanLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoMarketFloatLiveContentLanLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the root comes back detached without parent
    // layout params.
    return ViewDataBinding.<PfLivevideoMarketFloatLiveContentLanLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_market_float_live_content_lan_layout, null, false, component);
  }

  @NonNull
  public static PfLivevideoMarketFloatLiveContentLanLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root joins the given parent. With false, the parent only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoMarketFloatLiveContentLanLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoMarketFloatLiveContentLanLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_market_float_live_content_lan_layout, root, attachToRoot, component);
  }

  public static PfLivevideoMarketFloatLiveContentLanLayoutBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoMarketFloatLiveContentLanLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must have been inflated from this layout
    // resource.
    return (PfLivevideoMarketFloatLiveContentLanLayoutBinding)bind(component, view, R.layout.pf_livevideo_market_float_live_content_lan_layout);
  }
}
