/*
 * Gives typed access to the sixteen views of the pf_marketing_seckill_item layout, plus one
 * bindable goods-detail variable that feeds the layout's expressions. The static inflate and bind
 * factories either inflate that layout or attach to a view already inflated from it. Both route
 * through the data binding library, which returns a concrete subclass implementing setGoodsDetail.
 * Callers obtain the binding first and then set the detail; getGoodsDetail returns whatever was
 * last set, or null before any set.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.store.business.marketing.R;
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoodsDetail;
import com.heytap.store.business.marketing.widget.SaleProgressView;

public abstract class PfMarketingSeckillItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionBtnTime;

  @NonNull
  public final NearButton actionMsBtn;

  @NonNull
  public final TextView actionMsChangeTime;

  @NonNull
  public final TextView actionMsDiscount;

  @NonNull
  public final TextView actionMsOldPrice;

  @NonNull
  public final TextView actionMsOldYuanSign;

  @NonNull
  public final SaleProgressView actionMsProgressbar;

  @NonNull
  public final TextView actionMsSign;

  @NonNull
  public final TextView actionName;

  @NonNull
  public final TextView actionMsYuan;

  @NonNull
  public final TextView actionMsYuanSign;

  @NonNull
  public final TextView actionSubTitle;

  @NonNull
  public final LinearLayout chanelCardBg;

  @NonNull
  public final AppCompatImageView chanelTopLogo;

  @NonNull
  public final LinearLayout fixedLayout;

  @NonNull
  public final AppCompatImageView ivMsProductImg;

  @Bindable
  protected SeckillGoodsDetail mGoodsDetail;

  /**
   * Each view arrives already resolved by the subclass and is simply stored. Most parameters share
   * the TextView type, so swapping two arguments would still compile but wire a field to the wrong
   * view.
   */
  protected PfMarketingSeckillItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionBtnTime, NearButton actionMsBtn, TextView actionMsChangeTime,
      TextView actionMsDiscount, TextView actionMsOldPrice, TextView actionMsOldYuanSign,
      SaleProgressView actionMsProgressbar, TextView actionMsSign, TextView actionName,
      TextView actionMsYuan, TextView actionMsYuanSign, TextView actionSubTitle,
      LinearLayout chanelCardBg, AppCompatImageView chanelTopLogo, LinearLayout fixedLayout,
      AppCompatImageView ivMsProductImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBtnTime = actionBtnTime;
    this.actionMsBtn = actionMsBtn;
    this.actionMsChangeTime = actionMsChangeTime;
    this.actionMsDiscount = actionMsDiscount;
    this.actionMsOldPrice = actionMsOldPrice;
    this.actionMsOldYuanSign = actionMsOldYuanSign;
    this.actionMsProgressbar = actionMsProgressbar;
    this.actionMsSign = actionMsSign;
    this.actionName = actionName;
    this.actionMsYuan = actionMsYuan;
    this.actionMsYuanSign = actionMsYuanSign;
    this.actionSubTitle = actionSubTitle;
    this.chanelCardBg = chanelCardBg;
    this.chanelTopLogo = chanelTopLogo;
    this.fixedLayout = fixedLayout;
    this.ivMsProductImg = ivMsProductImg;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind rather than updating views
   * immediately; null is accepted and leaves the bound title null.
   */
  public abstract void setGoodsDetail(@Nullable SeckillGoodsDetail goodsDetail);

  @Nullable
  public SeckillGoodsDetail getGoodsDetail() {
    return mGoodsDetail;
  }

  @NonNull
  public static PfMarketingSeckillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil, so any app-wide binding
    // adapters apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfMarketingSeckillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the matching binding; with attachToRoot false
    // the parent only supplies layout params and the view is not added to it.
    return (PfMarketingSeckillItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_marketing_seckill_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfMarketingSeckillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_* attributes on the layout's root have nothing to resolve against
    // when inflated, and the view is left unattached.
    return (PfMarketingSeckillItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_marketing_seckill_item, null, false, component);
  }

  public static PfMarketingSeckillItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMarketingSeckillItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one, so
    // the view must carry this layout's binding tags.
    return (PfMarketingSeckillItemBinding)bind(component, view, R.layout.pf_marketing_seckill_item);
  }

  @NonNull
  public static PfMarketingSeckillItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
