/*
 * Exposes the views of the product video content layout as final fields. These include a
 * TXCloudVideoView with a VideoPlayerSeekBar and time text, a Lottie loading animation, name,
 * subtitle and price text, and several buttons and images. The static bind and inflate overloads
 * hand this layout's resource id to the data binding library. The library creates the concrete
 * subclass, which passes the views through the protected constructor in parameter order.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.button.COUIButton;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.business.livevideo.R;
import com.heytap.store.platform.videoplayer.view.VideoPlayerSeekBar;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class PfLivevideoProductVideoContentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final COUIButton btnExpand;

  @NonNull
  public final ImageView btnKnow;

  @NonNull
  public final Button btnShopCar;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView shopDetailGoodsNameTv;

  @NonNull
  public final PriceTextView shopDetailGoodsPrice;

  @NonNull
  public final TextView shopDetailGoodsSubTitle;

  @NonNull
  public final Button shopDetailGoodsTitle;

  @NonNull
  public final LottieAnimationView shopDetailLoading;

  @NonNull
  public final ConstraintLayout shopDetailToop;

  @NonNull
  public final ConstraintLayout shopDetailVideoBommon;

  @NonNull
  public final TXCloudVideoView shopDetailVideoCv;

  @NonNull
  public final TextView shopDetailVideoDownTv;

  @NonNull
  public final ImageView shopDetailVideoImg;

  @NonNull
  public final FrameLayout shopDetailVideoLl;

  @NonNull
  public final TextView shopDetailVideoTime;

  @NonNull
  public final ConstraintLayout shopDetailVideoView;

  @NonNull
  public final VideoPlayerSeekBar shopDetailSeekBar;

  @NonNull
  public final TextView tvStartPlay;

  /**
   * Parameters follow the field declaration order exactly. Several share TextView, ImageView or
   * ConstraintLayout as their type, so a swapped pair still compiles and only shows up as the
   * wrong view at run time.
   */
  protected PfLivevideoProductVideoContentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUIButton btnExpand, ImageView btnKnow, Button btnShopCar,
      ImageView ivPicture, TextView shopDetailGoodsNameTv, PriceTextView shopDetailGoodsPrice,
      TextView shopDetailGoodsSubTitle, Button shopDetailGoodsTitle,
      LottieAnimationView shopDetailLoading, ConstraintLayout shopDetailToop,
      ConstraintLayout shopDetailVideoBommon, TXCloudVideoView shopDetailVideoCv,
      TextView shopDetailVideoDownTv, ImageView shopDetailVideoImg, FrameLayout shopDetailVideoLl,
      TextView shopDetailVideoTime, ConstraintLayout shopDetailVideoView,
      VideoPlayerSeekBar shopDetailSeekBar, TextView tvStartPlay) {
    // _localFieldCount sizes the superclass's table of observed local fields and comes from the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExpand = btnExpand;
    this.btnKnow = btnKnow;
    this.btnShopCar = btnShopCar;
    this.ivPicture = ivPicture;
    this.shopDetailGoodsNameTv = shopDetailGoodsNameTv;
    this.shopDetailGoodsPrice = shopDetailGoodsPrice;
    this.shopDetailGoodsSubTitle = shopDetailGoodsSubTitle;
    this.shopDetailGoodsTitle = shopDetailGoodsTitle;
    this.shopDetailLoading = shopDetailLoading;
    this.shopDetailToop = shopDetailToop;
    this.shopDetailVideoBommon = shopDetailVideoBommon;
    this.shopDetailVideoCv = shopDetailVideoCv;
    this.shopDetailVideoDownTv = shopDetailVideoDownTv;
    this.shopDetailVideoImg = shopDetailVideoImg;
    this.shopDetailVideoLl = shopDetailVideoLl;
    this.shopDetailVideoTime = shopDetailVideoTime;
    this.shopDetailVideoView = shopDetailVideoView;
    this.shopDetailSeekBar = shopDetailSeekBar;
    this.tvStartPlay = tvStartPlay;
  }

  /**
   * Binds to an already inflated tree of this layout, using DataBindingUtil's default component,
   * which stays null unless one was set with setDefaultComponent.
   */
  public static PfLivevideoProductVideoContentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoProductVideoContentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning the binding class it has registered for this layout
    // id.
    return (PfLivevideoProductVideoContentLayoutBinding)bind(component, view, R.layout.pf_livevideo_product_video_content_layout);
  }

  /**
   * The parent may be null, and then the root-level layout parameters from the XML are not applied
   * and attachToRoot has nothing to attach to.
   */
  @NonNull
  public static PfLivevideoProductVideoContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoProductVideoContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Each inflate overload ends in inflateInternal with this layout's resource id; the deprecated
    // forms let a caller supply its own binding component.
    return (PfLivevideoProductVideoContentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_livevideo_product_video_content_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfLivevideoProductVideoContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false to the four-argument form, with the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoProductVideoContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (PfLivevideoProductVideoContentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_livevideo_product_video_content_layout, null, false, component);
  }
}
