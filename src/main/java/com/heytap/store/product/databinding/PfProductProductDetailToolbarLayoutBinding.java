/*
 * Exposes the views of the product detail toolbar layout and the click listener bound to them. The
 * constructor stores twelve views under their layout names, then stores nine of them a second time
 * under other names. Each alias field therefore holds the same view object as its source field,
 * and a change made through one is seen through the other. Every static inflate and bind overload
 * goes through ViewDataBinding.inflateInternal or bind with
 * pf_product_product_detail_toolbar_layout, filling in DataBindingUtil.getDefaultComponent() where
 * no component is given.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.heytap.store.product.R;

public abstract class PfProductProductDetailToolbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView btPanicBuy;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LottieAnimationView iconImage;

  @NonNull
  public final ImageView ivBackTop;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final TabItem tabItem;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The same views under the names that the page's delegates use: the share rebate image and
   * animation, the two search texts (the first one shows the search hint), the share button and
   * its container, the toolbar root and the line that fades in with the tabs.
   */
  @NonNull
  public final ImageView pfProductProductDetailShareRebateImg;

  /**
   * The same LottieAnimationView object as iconImage.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * tvSearch and actionText both hold btPanicBuy, so text set through one replaces text set
   * through the other.
   */
  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView actionText;

  /**
   * The same TextView as subtitleText.
   */
  @NonNull
  public final TextView tvQuickSearch;

  /**
   * The same ImageView as shareImage.
   */
  @NonNull
  public final ImageView shareButton;

  /**
   * The same ConstraintLayout as headerLayout, and toolbar below is the same object as
   * contentLayout.
   */
  @NonNull
  public final ConstraintLayout shareContainer;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final View fadeView;

  /**
   * getClick returns this field as it is, so it is null until the abstract setClick stores a
   * listener.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * Parameter order differs from field order. There are three ImageView parameters and three
   * TextView parameters, so a swapped argument compiles but puts content in the wrong view and in
   * that view's aliases.
   */
  protected PfProductProductDetailToolbarLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View shadowView, ImageView backImage, TabLayout tabLayout,
      TabItem tabItem, ImageView shareImage, TextView titleText, LottieAnimationView iconImage,
      ImageView ivBackTop, ConstraintLayout headerLayout, ConstraintLayout contentLayout,
      TextView subtitleText, TextView btPanicBuy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowView = shadowView;
    this.backImage = backImage;
    this.tabLayout = tabLayout;
    this.tabItem = tabItem;
    this.shareImage = shareImage;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.ivBackTop = ivBackTop;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.btPanicBuy = btPanicBuy;
    // Each alias is assigned from the same parameter as its source field; for example,
    // shareContainer and headerLayout both get the headerLayout argument, so an alias cannot hold
    // a different view.
    this.pfProductProductDetailShareRebateImg = ivBackTop;
    this.lottieView = iconImage;
    this.tvSearch = btPanicBuy;
    this.actionText = btPanicBuy;
    this.tvQuickSearch = subtitleText;
    this.shareButton = shareImage;
    this.shareContainer = headerLayout;
    this.toolbar = contentLayout;
    this.fadeView = shadowView;
  }

  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  /**
   * As with LayoutInflater, root only supplies layout parameters unless attachToRoot is true.
   */
  @NonNull
  public static PfProductProductDetailToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailToolbarLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailToolbarLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_toolbar_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent; the single-argument overload delegates here.
   */
  @NonNull
  @Deprecated
  public static PfProductProductDetailToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailToolbarLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_toolbar_layout, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default binding component.
   */
  public static PfProductProductDetailToolbarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailToolbarLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailToolbarLayoutBinding)bind(component, view, R.layout.pf_product_product_detail_toolbar_layout);
  }
}
