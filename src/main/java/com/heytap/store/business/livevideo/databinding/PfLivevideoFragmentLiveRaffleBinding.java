/*
 * Declares typed, final references to the views of the pf_livevideo_fragment_live_raffle layout,
 * plus the static entry points that create or attach a binding for it. The constructor only stores
 * the views it is given, in the order its parameters list them; a subclass resolves them from the
 * inflated tree. The inflate overloads build a new view tree from the layout resource, and the
 * bind overloads wrap a tree that already exists. Overloads without a component pass the library's
 * default component.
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

public abstract class PfLivevideoFragmentLiveRaffleBinding extends ViewDataBinding {
  @NonNull
  public final View anchor;

  @NonNull
  public final TextView awardEndTime;

  @NonNull
  public final ImageView awardImg;

  @NonNull
  public final TextView awardText;

  /**
   * A ConstraintLayout Barrier draws nothing; it gives other views a moving edge to constrain
   * against, set by the views it references.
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
   * Root of the layout's view tree; the implementation takes it from slot 0 of the bindings array.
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

  @NonNull
  public final RecyclerView rcGoods;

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
   * Callers must pass views in exactly this parameter order. Many parameters share a type, so
   * swapped arguments still compile and only show up as wrong views at runtime. _localFieldCount
   * sizes the library's table of observed fields.
   */
  protected PfLivevideoFragmentLiveRaffleBinding(Object _bindingComponent, View _root,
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

  @NonNull
  public static PfLivevideoFragmentLiveRaffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads give the same result when no
    // component has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoFragmentLiveRaffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource against root. With attachToRoot true the new
    // tree is added to root; with false, root only supplies layout params.
    return ViewDataBinding.<PfLivevideoFragmentLiveRaffleBinding>inflateInternal(inflater, R.layout.pf_livevideo_fragment_live_raffle, root, attachToRoot, component);
  }

  @NonNull
  public static PfLivevideoFragmentLiveRaffleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes on to the overload below, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoFragmentLiveRaffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root gets no layout params from a
    // parent, and the caller must add it to a container.
    return ViewDataBinding.<PfLivevideoFragmentLiveRaffleBinding>inflateInternal(inflater, R.layout.pf_livevideo_fragment_live_raffle, null, false, component);
  }

  public static PfLivevideoFragmentLiveRaffleBinding bind(@NonNull View view) {
    // Attaches to an existing tree instead of inflating; the view must be the root inflated from
    // this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoFragmentLiveRaffleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library builds the binding registered for this layout id from the
    // given view.
    return (PfLivevideoFragmentLiveRaffleBinding)bind(component, view, R.layout.pf_livevideo_fragment_live_raffle);
  }
}
