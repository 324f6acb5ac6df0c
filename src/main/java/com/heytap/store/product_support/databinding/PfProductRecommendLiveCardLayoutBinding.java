/*
 * Gives typed access to the views of the pf_product_recommend_live_card_layout layout through two
 * final fields, and offers static factories that either inflate that layout or wrap a view already
 * inflated from it. Each factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with the same layout id, and the concrete subclass built there fills the fields. The
 * non-deprecated inflate and bind overloads only add DataBindingUtil.getDefaultComponent() and
 * forward to their deprecated twins, so behaviour differs only in which component is used.
 */
package com.heytap.store.product_support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.view.OStoreLiveCardView;
import com.heytap.store.product_support.R;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

public abstract class PfProductRecommendLiveCardLayoutBinding extends ViewDataBinding {
  /**
   * Root of the layout; the subclass casts bindings[0] to this type, so the layout's root element
   * must be this class or construction fails with a ClassCastException.
   */
  @NonNull
  public final ExposureConstraintLayout exposureLayout;

  /**
   * The view registered under R.id.view_live_card, taken from bindings[1].
   */
  @NonNull
  public final OStoreLiveCardView liveCardView;

  /**
   * _localFieldCount is the number of observed fields the base class tracks; the subclass passes 0
   * because this layout observes none.
   */
  protected PfProductRecommendLiveCardLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExposureConstraintLayout exposureLayout, OStoreLiveCardView liveCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exposureLayout = exposureLayout;
    this.liveCardView = liveCardView;
  }

  @NonNull
  public static PfProductRecommendLiveCardLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a container itself.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductRecommendLiveCardLayoutBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PfProductRecommendLiveCardLayoutBinding>inflateInternal(inflater, R.layout.pf_product_recommend_live_card_layout, null, false, bindingComponent);
  }

  @NonNull
  public static PfProductRecommendLiveCardLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithParent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductRecommendLiveCardLayoutBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated layout is added to root, but the result still wraps
    // this layout's own views rather than root.
    return ViewDataBinding.<PfProductRecommendLiveCardLayoutBinding>inflateInternal(inflater, R.layout.pf_product_recommend_live_card_layout, root, attachToRoot, bindingComponent);
  }

  public static PfProductRecommendLiveCardLayoutBinding bind(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductRecommendLiveCardLayoutBinding bindViewWithComponent(
      @NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only for a view inflated from this layout, since bind looks up the binding
    // class by the given layout id.
    return (PfProductRecommendLiveCardLayoutBinding)bind(bindingComponent, view, R.layout.pf_product_recommend_live_card_layout);
  }
}
