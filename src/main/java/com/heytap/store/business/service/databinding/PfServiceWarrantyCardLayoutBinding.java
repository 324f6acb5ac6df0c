/*
 * Abstract view binding for the warranty card layout: it holds a reference to each id'd view and
 * the bound click listener, and offers static inflate and bind factories. The factories resolve to
 * ViewDataBinding.inflateInternal or bind with this layout's resource id. Those calls produce the
 * concrete subclass, which fills these fields through the constructor. Callers set the listener
 * with setOnclick and work on views such as the loading bar, the error texts and the warranty
 * fields directly.
 */
package com.heytap.store.business.service.databinding;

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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.service.R;

/**
 * Binding for pf_service_warranty_card_layout. The fields follow the order in which
 * PfServiceWarrantyCardLayoutBindingImpl passes the views; the one variable is the click listener
 * that the card, the activation button, the copy button and the error text share.
 */
public abstract class PfServiceWarrantyCardLayoutBinding extends ViewDataBinding {
  /**
   * ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides that whole block of the card.
   */
  @NonNull
  public final Group gpActivationWarrantyCardContainer;

  /**
   * Same Group mechanism, here for the loading state shown alongside loadingBar.
   */
  @NonNull
  public final Group gpCardLoading;

  /**
   * Group for the warranty and IMEI block, toggled as one unit.
   */
  @NonNull
  public final Group gpWarrantyAndImeiContainer;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * The root of the layout.
   */
  @NonNull
  public final ConstraintLayout layoutWarrantyCard;

  @NonNull
  public final ImageView sdWarrantyCard;

  @NonNull
  public final TextView tvActivationCardBtn;

  @NonNull
  public final TextView tvCardErrorState;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvModeWarrantyCard;

  @NonNull
  public final TextView tvModeWarrantyCardBig;

  @NonNull
  public final TextView tvModeWarrantyCardState;

  @NonNull
  public final TextView tvPhoneImei;

  @NonNull
  public final TextView tvPhoneImeiTitle;

  @NonNull
  public final TextView tvPhoneName;

  @NonNull
  public final FrameLayout tvPhoneNameLayout;

  @NonNull
  public final TextView tvViewCardTitle;

  @NonNull
  public final TextView tvWarrantyCardErrorState;

  @NonNull
  public final TextView tvWarrantyPeriod;

  @NonNull
  public final TextView tvWarrantyPeriodDate;

  /**
   * Written only through the concrete setOnclick and read back by getOnclick; null until a
   * listener is set.
   */
  @Bindable
  protected View.OnClickListener mOnclick;

  /**
   * The views arrive by position. Many are TextViews, so passing them in another order would still
   * compile but wire fields to the wrong views.
   */
  protected PfServiceWarrantyCardLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group gpActivationWarrantyCardContainer, Group gpCardLoading,
      Group gpWarrantyAndImeiContainer, ProgressBar loadingBar,
      ConstraintLayout layoutWarrantyCard, ImageView sdWarrantyCard,
      TextView tvActivationCardBtn, TextView tvCardErrorState, TextView tvCopy,
      TextView tvModeWarrantyCard, TextView tvModeWarrantyCardBig,
      TextView tvModeWarrantyCardState, TextView tvPhoneImei, TextView tvPhoneImeiTitle,
      TextView tvPhoneName, FrameLayout tvPhoneNameLayout, TextView tvViewCardTitle,
      TextView tvWarrantyCardErrorState, TextView tvWarrantyPeriod,
      TextView tvWarrantyPeriodDate) {
    // _localFieldCount tells the base how many observable fields the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.gpActivationWarrantyCardContainer = gpActivationWarrantyCardContainer;
    this.gpCardLoading = gpCardLoading;
    this.gpWarrantyAndImeiContainer = gpWarrantyAndImeiContainer;
    this.loadingBar = loadingBar;
    this.layoutWarrantyCard = layoutWarrantyCard;
    this.sdWarrantyCard = sdWarrantyCard;
    this.tvActivationCardBtn = tvActivationCardBtn;
    this.tvCardErrorState = tvCardErrorState;
    this.tvCopy = tvCopy;
    this.tvModeWarrantyCard = tvModeWarrantyCard;
    this.tvModeWarrantyCardBig = tvModeWarrantyCardBig;
    this.tvModeWarrantyCardState = tvModeWarrantyCardState;
    this.tvPhoneImei = tvPhoneImei;
    this.tvPhoneImeiTitle = tvPhoneImeiTitle;
    this.tvPhoneName = tvPhoneName;
    this.tvPhoneNameLayout = tvPhoneNameLayout;
    this.tvViewCardTitle = tvViewCardTitle;
    this.tvWarrantyCardErrorState = tvWarrantyCardErrorState;
    this.tvWarrantyPeriod = tvWarrantyPeriod;
    this.tvWarrantyPeriodDate = tvWarrantyPeriodDate;
  }

  /**
   * Implemented by the concrete subclass, which decides how the listener reaches the views.
   */
  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    // Returns the last listener stored, or null.
    return mOnclick;
  }

  @NonNull
  public static PfServiceWarrantyCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfServiceWarrantyCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns the binding for it; with
    // attachToRoot true the inflated view is also added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_service_warranty_card_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfServiceWarrantyCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's XML layout params are not resolved
    // against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfServiceWarrantyCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_service_warranty_card_layout, null, false, component);
  }

  public static PfServiceWarrantyCardLayoutBinding bind(@NonNull View view) {
    // view must already be the root of this layout, for example one inflated earlier without a
    // binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfServiceWarrantyCardLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for the layout id; the cast narrows it to
    // this type.
    return (PfServiceWarrantyCardLayoutBinding)bind(component, view, R.layout.pf_service_warranty_card_layout);
  }
}
