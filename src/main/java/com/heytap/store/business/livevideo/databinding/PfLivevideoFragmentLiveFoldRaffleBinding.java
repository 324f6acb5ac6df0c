/*
 * Declares typed references to the views of the folded raffle fragment layout, plus factory
 * methods that inflate that layout or bind a view of it. Every field is final and is filled once
 * by the protected constructor from views a subclass supplies, so callers read views directly
 * instead of looking them up. The short bind and inflate overloads fill in DataBindingUtil's
 * default component. They forward to the deprecated Object-typed overloads, which call into
 * ViewDataBinding with this layout's id.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.livevideo.R;
import com.heytap.store.business.livevideo.widget.RaffleRuleView;
import com.heytap.store.homemodule.view.CustomCornerLayout;

public abstract class PfLivevideoFragmentLiveFoldRaffleBinding extends ViewDataBinding {

  @NonNull
  public final View anchor;

  @NonNull
  public final TextView awardEndTime;

  @NonNull
  public final ImageView awardImg;

  @NonNull
  public final TextView awardText;

  /**
   * A ConstraintLayout helper kept only as a reference; nothing here reads or changes it.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout btnBottom;

  @NonNull
  public final ProgressBar btnLoadingView;

  @NonNull
  public final TextView btnTitleCenter;

  @NonNull
  public final TextView btnTitleMain;

  @NonNull
  public final TextView btnTvJoinCount;

  @NonNull
  public final CustomCornerLayout clContainer;

  @NonNull
  public final View closeBg;

  @NonNull
  public final LinearLayout conditionContainer;

  @NonNull
  public final TextView conditionLabel;

  @NonNull
  public final LinearLayout conditionRootContainer;

  /**
   * Root of the layout; the implementing class passes slot 0 of its mapped array here and clears
   * its tag.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout flPageStatus;

  @NonNull
  public final ImageView fragmentClose;

  @NonNull
  public final ImageView ivBtnBackground;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ConstraintLayout raffleContainer;

  @NonNull
  public final ImageView raffleContainerBg;

  @NonNull
  public final RaffleRuleView raffleRule;

  @NonNull
  public final ConstraintLayout raffleWinnerContainer;

  @NonNull
  public final ImageView raffleWinnerContainerBg;

  /**
   * Held without an adapter; items appear only after the caller sets one.
   */
  @NonNull
  public final RecyclerView rcGoods;

  /**
   * Also held without an adapter; the caller attaches one before rows are shown.
   */
  @NonNull
  public final RecyclerView rcOwnerList;

  @NonNull
  public final TextView toSeeWinnerList;

  @NonNull
  public final TextView tvCountTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWinnerTitle;

  /**
   * Parameter position alone decides which field receives which view. The caller's casts are the
   * only link between layout slots and these names, so reordering parameters of the same type
   * without updating the caller silently swaps views.
   */
  protected PfLivevideoFragmentLiveFoldRaffleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View anchor, TextView awardEndTime, ImageView awardImg,
      TextView awardText, Barrier barrier, ConstraintLayout btnBottom, ProgressBar btnLoadingView,
      TextView btnTitleCenter, TextView btnTitleMain, TextView btnTvJoinCount,
      CustomCornerLayout clContainer, View closeBg, LinearLayout conditionContainer,
      TextView conditionLabel, LinearLayout conditionRootContainer, ConstraintLayout rootLayout,
      FrameLayout flPageStatus, ImageView fragmentClose, ImageView ivBtnBackground,
      ImageView ivLink, ConstraintLayout raffleContainer, ImageView raffleContainerBg,
      RaffleRuleView raffleRule, ConstraintLayout raffleWinnerContainer,
      ImageView raffleWinnerContainerBg, RecyclerView rcGoods, RecyclerView rcOwnerList,
      TextView toSeeWinnerList, TextView tvCountTime, TextView tvTitle, TextView tvWinnerTitle) {
    // Passes the observed-field count on to ViewDataBinding; the assignments that follow run after
    // the base class is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.anchor = anchor;
    this.awardEndTime = awardEndTime;
    this.awardImg = awardImg;
    this.awardText = awardText;
    this.barrier = barrier;
    this.btnBottom = btnBottom;
    this.btnLoadingView = btnLoadingView;
    this.btnTitleCenter = btnTitleCenter;
    this.btnTitleMain = btnTitleMain;
    this.btnTvJoinCount = btnTvJoinCount;
    this.clContainer = clContainer;
    this.closeBg = closeBg;
    this.conditionContainer = conditionContainer;
    this.conditionLabel = conditionLabel;
    this.conditionRootContainer = conditionRootContainer;
    this.rootLayout = rootLayout;
    this.flPageStatus = flPageStatus;
    this.fragmentClose = fragmentClose;
    this.ivBtnBackground = ivBtnBackground;
    this.ivLink = ivLink;
    this.raffleContainer = raffleContainer;
    this.raffleContainerBg = raffleContainerBg;
    this.raffleRule = raffleRule;
    this.raffleWinnerContainer = raffleWinnerContainer;
    this.raffleWinnerContainerBg = raffleWinnerContainerBg;
    this.rcGoods = rcGoods;
    this.rcOwnerList = rcOwnerList;
    this.toSeeWinnerList = toSeeWinnerList;
    this.tvCountTime = tvCountTime;
    this.tvTitle = tvTitle;
    this.tvWinnerTitle = tvWinnerTitle;
  }

  /**
   * Binds an already inflated root of this layout using DataBindingUtil's default component.
   */
  public static PfLivevideoFragmentLiveFoldRaffleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PfLivevideoFragmentLiveFoldRaffleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout's id and narrows the result to
    // this type.
    return (PfLivevideoFragmentLiveFoldRaffleBinding)bind(component, view, R.layout.pf_livevideo_fragment_live_fold_raffle);
  }

  @NonNull
  public static PfLivevideoFragmentLiveFoldRaffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the inflated root to parent; false uses parent only for layout
    // parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfLivevideoFragmentLiveFoldRaffleBinding inflate(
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
  public static PfLivevideoFragmentLiveFoldRaffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns its binding.
    return (PfLivevideoFragmentLiveFoldRaffleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_livevideo_fragment_live_fold_raffle, parent, attachToParent, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfLivevideoFragmentLiveFoldRaffleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToParent false.
    return (PfLivevideoFragmentLiveFoldRaffleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_livevideo_fragment_live_fold_raffle, null, false, component);
  }
}
