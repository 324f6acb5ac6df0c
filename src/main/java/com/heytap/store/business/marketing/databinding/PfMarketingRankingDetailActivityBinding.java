/*
 * Gives typed access to the pf_marketing_ranking_detail_activity layout: an image view, a
 * ConstraintLayout, a plain View named overlayView and a FrameLayout named contentFrame. The
 * static inflate overloads build the view tree and its binding together, and bind wraps a tree
 * that already exists. Each ends in ViewDataBinding's bind or inflateInternal with this layout's
 * id. Forms without a component argument pass DataBindingUtil's default component.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.marketing.R;

public abstract class PfMarketingRankingDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Typed only as View, so callers that need a specific subclass must cast it themselves.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Stores the references handed in by the concrete subclass; the base constructor receives the
   * component, the root and the observable field count.
   */
  protected PfMarketingRankingDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageView, ConstraintLayout constraintLayout,
      View overlayView, FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.constraintLayout = constraintLayout;
    this.overlayView = overlayView;
    this.contentFrame = contentFrame;
  }

  public static PfMarketingRankingDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMarketingRankingDetailActivityBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (PfMarketingRankingDetailActivityBinding)bind(bindingComponent, view, R.layout.pf_marketing_ranking_detail_activity);
  }

  @Deprecated
  @NonNull
  public static PfMarketingRankingDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (PfMarketingRankingDetailActivityBinding)inflateInternal(inflater, R.layout.pf_marketing_ranking_detail_activity, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfMarketingRankingDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The root comes back detached from any parent, so the caller adds binding.getRoot() to a
    // container or sets it as content.
    return (PfMarketingRankingDetailActivityBinding)inflateInternal(inflater, R.layout.pf_marketing_ranking_detail_activity, null, false, bindingComponent);
  }

  @NonNull
  public static PfMarketingRankingDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfMarketingRankingDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated views are added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
