/*
 * Exposes the views of the market float live content layout as final fields. It also holds nested
 * bindings for two included layouts and a proxy for a stub that is inflated later. The static bind
 * and inflate overloads all go through the data binding library, which creates the concrete
 * subclass and fills these fields through the protected constructor. Callers read views from the
 * fields instead of looking them up by id.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.business.livevideo.R;
import com.heytap.store.business.livevideo.view.DivergeView;
import com.heytap.store.business.livevideo.view.LikeView;
import com.heytap.store.business.livevideo.view.MessagePanelView;

public abstract class PfLivevideoMarketFloatLiveContentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View bottomMaskView;

  @NonNull
  public final ConstraintLayout clLrProductCard;

  @NonNull
  public final ConstraintLayout clMsgListProductCard;

  @NonNull
  public final DivergeView dvLikeAnimateView;

  @NonNull
  public final Space dvLikeSpace;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView justWatchedView;

  @NonNull
  public final ImageView liveAd;

  @NonNull
  public final ImageView liveClose;

  @NonNull
  public final LinearLayout liveMessageBg;

  @NonNull
  public final TextView liveMsg;

  @NonNull
  public final TextView liveName;

  @NonNull
  public final TextView livePeople;

  @NonNull
  public final ConstraintLayout livePrizeContainer;

  @NonNull
  public final ImageView livePrizeIv;

  @NonNull
  public final TextView livePrizeTv;

  @NonNull
  public final ImageView liveProfileLogo;

  @NonNull
  public final CardView liveRaffleContainer;

  @NonNull
  public final ImageView liveRaffleEntry;

  @NonNull
  public final TextView liveRaffleEntryTv;

  @NonNull
  public final LottieAnimationView liveStreamStreamingAnim;

  @NonNull
  public final ConstraintLayout liveTaskContainer;

  @NonNull
  public final TextView liveTaskTime;

  @NonNull
  public final TextView liveTaskTitle;

  /**
   * A binding of an included layout rather than a view; its own fields reach the views inside that
   * layout, and the containing binding forwards invalidation and the lifecycle owner to it.
   */
  @NonNull
  public final PfLivevideoLvBottomInteractBinding lvBottomInteract;

  @NonNull
  public final MessagePanelView messageRv;

  @NonNull
  public final LinearLayout moreLiveListEntry;

  @NonNull
  public final ImageView priceBg;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final LikeView quickClickLikeView;

  /**
   * Root of the inflated layout; the subclass passes the root view itself here and clears its tag.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvNewCommentTip;

  @NonNull
  public final PriceTextView tvPriceNum;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final View topMask;

  /**
   * Wraps a ViewStub, so the stub's views do not exist until it is inflated; until then the
   * proxy's getBinding returns null, which the subclass checks before running bindings on it.
   */
  @NonNull
  public final ViewStubProxy vsComingStub;

  /**
   * The binding of the other included layout; the subclass watches it as local field 0, and
   * lvBottomInteract as local field 1.
   */
  @NonNull
  public final PfLivevideoBlockPopupwindowBinding vsMaskView;

  /**
   * Parameters arrive in a different order from the field declarations, so a subclass must match
   * this signature position by position; many neighbours share a type, so swapped arguments still
   * compile. _localFieldCount sizes the superclass's table of observed local fields.
   */
  protected PfLivevideoMarketFloatLiveContentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, View bottomMaskView,
      ConstraintLayout clLrProductCard, ConstraintLayout clMsgListProductCard,
      DivergeView dvLikeAnimateView, Space dvLikeSpace, MessagePanelView messageRv,
      ImageView imageView7, TextView justWatchedView, ImageView liveAd, ImageView liveClose,
      LinearLayout liveMessageBg, TextView liveMsg, TextView liveName, TextView livePeople,
      ConstraintLayout livePrizeContainer, ImageView livePrizeIv, TextView livePrizeTv,
      ImageView liveProfileLogo, CardView liveRaffleContainer, ImageView liveRaffleEntry,
      TextView liveRaffleEntryTv, LottieAnimationView liveStreamStreamingAnim,
      ConstraintLayout liveTaskContainer, TextView liveTaskTime, TextView liveTaskTitle,
      PfLivevideoBlockPopupwindowBinding vsMaskView,
      PfLivevideoLvBottomInteractBinding lvBottomInteract, LinearLayout moreLiveListEntry,
      ImageView priceBg, LinearLayout profileLayout, LikeView quickClickLikeView, View topMask,
      TextView tvProductDescription, TextView tvProductTitle, PriceTextView tvPriceNum,
      TextView tvNewCommentTip, ViewStubProxy vsComingStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMaskView = bottomMaskView;
    this.clLrProductCard = clLrProductCard;
    this.clMsgListProductCard = clMsgListProductCard;
    this.dvLikeAnimateView = dvLikeAnimateView;
    this.dvLikeSpace = dvLikeSpace;
    this.imageView7 = imageView7;
    this.justWatchedView = justWatchedView;
    this.liveAd = liveAd;
    this.liveClose = liveClose;
    this.liveMessageBg = liveMessageBg;
    this.liveMsg = liveMsg;
    this.liveName = liveName;
    this.livePeople = livePeople;
    this.livePrizeContainer = livePrizeContainer;
    this.livePrizeIv = livePrizeIv;
    this.livePrizeTv = livePrizeTv;
    this.liveProfileLogo = liveProfileLogo;
    this.liveRaffleContainer = liveRaffleContainer;
    this.liveRaffleEntry = liveRaffleEntry;
    this.liveRaffleEntryTv = liveRaffleEntryTv;
    this.liveStreamStreamingAnim = liveStreamStreamingAnim;
    this.liveTaskContainer = liveTaskContainer;
    this.liveTaskTime = liveTaskTime;
    this.liveTaskTitle = liveTaskTitle;
    this.messageRv = messageRv;
    this.moreLiveListEntry = moreLiveListEntry;
    this.priceBg = priceBg;
    this.profileLayout = profileLayout;
    this.quickClickLikeView = quickClickLikeView;
    this.rootLayout = rootLayout;
    this.tvNewCommentTip = tvNewCommentTip;
    this.tvPriceNum = tvPriceNum;
    this.tvProductDescription = tvProductDescription;
    this.tvProductTitle = tvProductTitle;
    this.topMask = topMask;
    this.vsComingStub = vsComingStub;
    this.vsMaskView = vsMaskView;
    this.lvBottomInteract = lvBottomInteract;
  }

  /**
   * Binds to an already inflated tree of this layout, using DataBindingUtil's default component,
   * which stays null unless one was set with setDefaultComponent.
   */
  public static PfLivevideoMarketFloatLiveContentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoMarketFloatLiveContentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout's resource id; the cast relies
    // on the library returning the binding it has registered for that id.
    return (PfLivevideoMarketFloatLiveContentLayoutBinding)bind(component, view, R.layout.pf_livevideo_market_float_live_content_layout);
  }

  /**
   * The parent may be null, in which case the root's layout parameters from the XML are not
   * applied; with attachToRoot false a non-null parent only supplies layout parameters and the
   * view is not added to it.
   */
  @NonNull
  public static PfLivevideoMarketFloatLiveContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoMarketFloatLiveContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Each inflate overload ends here or in the parentless variant below, and both go through
    // inflateInternal with this layout's resource id.
    return (PfLivevideoMarketFloatLiveContentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_livevideo_market_float_live_content_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfLivevideoMarketFloatLiveContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoMarketFloatLiveContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return (PfLivevideoMarketFloatLiveContentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_livevideo_market_float_live_content_layout, null, false, component);
  }
}
