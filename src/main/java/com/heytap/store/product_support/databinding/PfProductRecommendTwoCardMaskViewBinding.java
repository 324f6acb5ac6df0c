/*
 * Gives typed access to the three text views of the pf_product_recommend_two_card_mask_view
 * layout, and offers static factories that inflate the layout or wrap an existing view from it.
 * All factories pass this layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind,
 * which create the concrete subclass that sets the fields. The inflate and bind overloads without
 * a component use DataBindingUtil.getDefaultComponent() and delegate to their deprecated forms.
 */
package com.heytap.store.product_support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product_support.R;

public abstract class PfProductRecommendTwoCardMaskViewBinding extends ViewDataBinding {
  /**
   * The view under R.id.pf_product_recommend_had_buy, slot 3 of the bindings array.
   */
  @NonNull
  public final TextView hadBuyView;

  /**
   * The view under R.id.pf_product_recommend_no_care, slot 1.
   */
  @NonNull
  public final TextView noCareView;

  /**
   * The view under R.id.pf_product_recommend_no_like, slot 2.
   */
  @NonNull
  public final TextView noLikeView;

  /**
   * Arguments arrive in field order, not slot order, so the subclass passes slots 3, 1 and 2 in
   * that sequence.
   */
  protected PfProductRecommendTwoCardMaskViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView hadBuyView, TextView noCareView, TextView noLikeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hadBuyView = hadBuyView;
    this.noCareView = noCareView;
    this.noLikeView = noLikeView;
  }

  @NonNull
  public static PfProductRecommendTwoCardMaskViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductRecommendTwoCardMaskViewBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given and attachToRoot is false, so the returned root must be attached by the
    // caller.
    return ViewDataBinding.<PfProductRecommendTwoCardMaskViewBinding>inflateInternal(inflater, R.layout.pf_product_recommend_two_card_mask_view, null, false, bindingComponent);
  }

  @NonNull
  public static PfProductRecommendTwoCardMaskViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithParent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductRecommendTwoCardMaskViewBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot true the layout joins root, while the binding still refers to the mask's
    // own views.
    return ViewDataBinding.<PfProductRecommendTwoCardMaskViewBinding>inflateInternal(inflater, R.layout.pf_product_recommend_two_card_mask_view, root, attachToRoot, bindingComponent);
  }

  public static PfProductRecommendTwoCardMaskViewBinding bind(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductRecommendTwoCardMaskViewBinding bindViewWithComponent(
      @NonNull View view, @Nullable Object bindingComponent) {
    // Valid only for views inflated from pf_product_recommend_two_card_mask_view, since bind picks
    // the binding class by this id.
    return (PfProductRecommendTwoCardMaskViewBinding)bind(bindingComponent, view, R.layout.pf_product_recommend_two_card_mask_view);
  }
}
