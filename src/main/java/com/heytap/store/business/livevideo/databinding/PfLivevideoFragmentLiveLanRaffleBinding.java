/*
 * Declares typed references to the views of the pf_livevideo_fragment_live_lan_raffle layout, plus
 * factory methods that inflate that layout or bind a view of it. Every field is final and is set
 * once by the protected constructor from views a subclass supplies. The short bind and inflate
 * overloads fill in DataBindingUtil's default component. They forward to the deprecated
 * Object-typed overloads, which call into ViewDataBinding with this layout's id.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.livevideo.R;
import com.heytap.store.business.livevideo.widget.RaffleRuleView;
import com.heytap.store.homemodule.view.CustomCornerLayout;

public abstract class PfLivevideoFragmentLiveLanRaffleBinding extends ViewDataBinding {

  /**
   * Names here differ from the folded raffle binding: textAwardTime matches that layout's
   * awardEndTime. Code serving both layouts therefore has to map fields separately.
   */
  @NonNull
  public final TextView textAwardTime;

  @NonNull
  public final ImageView awardImg;

  @NonNull
  public final TextView awardText;

  @NonNull
  public final ConstraintLayout btnContainer;

  /**
   * Plain ProgressBar reference; its visibility is left to whoever uses the binding.
   */
  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView btnTitleText;

  @NonNull
  public final TextView btnSubTitleText;

  @NonNull
  public final TextView joinCountText;

  @NonNull
  public final CustomCornerLayout cornerContainer;

  @NonNull
  public final View closeBackground;

  /**
   * One of three FrameLayouts here, with frameWinner and frameStatus; each is only a reference set
   * by the constructor.
   */
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final FrameLayout frameWinner;

  @NonNull
  public final ConstraintLayout constraintGoods;

  @NonNull
  public final FrameLayout frameStatus;

  @NonNull
  public final ImageView ivFragmentClose;

  @NonNull
  public final ImageView ivBtnBackground;

  @NonNull
  public final ConstraintLayout constraintRaffle;

  @NonNull
  public final ImageView ivRaffleBg;

  @NonNull
  public final RaffleRuleView raffleRule;

  @NonNull
  public final ConstraintLayout constraintWinner;

  @NonNull
  public final ImageView ivWinnerBg;

  /**
   * Held without an adapter; items appear only after the caller sets one.
   */
  @NonNull
  public final RecyclerView rcGoods;

  /**
   * Also held without an adapter; the caller must attach one.
   */
  @NonNull
  public final RecyclerView rcOwnerList;

  @NonNull
  public final TextView textToSeeWinner;

  @NonNull
  public final TextView tvCountTime;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textWinnerTitle;

  /**
   * Parameter position alone decides which field gets which view. Many parameters share a type,
   * such as TextView and ImageView, so a caller passing them out of order compiles but binds the
   * wrong views.
   */
  protected PfLivevideoFragmentLiveLanRaffleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textAwardTime, ImageView awardImg, TextView awardText,
      ConstraintLayout btnContainer, ProgressBar loadingView, TextView btnTitleText,
      TextView btnSubTitleText, TextView joinCountText, CustomCornerLayout cornerContainer,
      View closeBackground, FrameLayout frameContent, FrameLayout frameWinner,
      ConstraintLayout constraintGoods, FrameLayout frameStatus, ImageView ivFragmentClose,
      ImageView ivBtnBackground, ConstraintLayout constraintRaffle, ImageView ivRaffleBg,
      RaffleRuleView raffleRule, ConstraintLayout constraintWinner, ImageView ivWinnerBg,
      RecyclerView rcGoods, RecyclerView rcOwnerList, TextView textToSeeWinner,
      TextView tvCountTime, TextView textTitle, TextView textWinnerTitle) {
    // Hands the observed-field count to ViewDataBinding before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.textAwardTime = textAwardTime;
    this.awardImg = awardImg;
    this.awardText = awardText;
    this.btnContainer = btnContainer;
    this.loadingView = loadingView;
    this.btnTitleText = btnTitleText;
    this.btnSubTitleText = btnSubTitleText;
    this.joinCountText = joinCountText;
    this.cornerContainer = cornerContainer;
    this.closeBackground = closeBackground;
    this.frameContent = frameContent;
    this.frameWinner = frameWinner;
    this.constraintGoods = constraintGoods;
    this.frameStatus = frameStatus;
    this.ivFragmentClose = ivFragmentClose;
    this.ivBtnBackground = ivBtnBackground;
    this.constraintRaffle = constraintRaffle;
    this.ivRaffleBg = ivRaffleBg;
    this.raffleRule = raffleRule;
    this.constraintWinner = constraintWinner;
    this.ivWinnerBg = ivWinnerBg;
    this.rcGoods = rcGoods;
    this.rcOwnerList = rcOwnerList;
    this.textToSeeWinner = textToSeeWinner;
    this.tvCountTime = tvCountTime;
    this.textTitle = textTitle;
    this.textWinnerTitle = textWinnerTitle;
  }

  /**
   * Binds an already inflated root of this layout using DataBindingUtil's default component.
   */
  public static PfLivevideoFragmentLiveLanRaffleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PfLivevideoFragmentLiveLanRaffleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout's id and narrows the result to
    // this type.
    return (PfLivevideoFragmentLiveLanRaffleBinding)bind(component, view, R.layout.pf_livevideo_fragment_live_lan_raffle);
  }

  @NonNull
  public static PfLivevideoFragmentLiveLanRaffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the inflated root to parent; false uses parent only for layout
    // parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfLivevideoFragmentLiveLanRaffleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfLivevideoFragmentLiveLanRaffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns its binding.
    return (PfLivevideoFragmentLiveLanRaffleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_livevideo_fragment_live_lan_raffle, parent, attachToParent, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfLivevideoFragmentLiveLanRaffleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToParent false.
    return (PfLivevideoFragmentLiveLanRaffleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_livevideo_fragment_live_lan_raffle, null, false, component);
  }
}
