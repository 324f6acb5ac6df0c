/*
 * Declares the binding for the recommend-title layout, exposing its only view, a TextView, as
 * recommendTitle. It has no bound variables. Every inflate and bind overload resolves to
 * pf_product_product_detail_bottom_recommend_title, and the overloads that are not deprecated use
 * the default binding component.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public abstract class PfProductProductDetailBottomRecommendTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView recommendTitle;

  /**
   * Stores the TextView that a subclass locates in the layout and passes in.
   */
  protected PfProductProductDetailBottomRecommendTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView recommendTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recommendTitle = recommendTitle;
  }

  @NonNull
  public static PfProductProductDetailBottomRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailBottomRecommendTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailBottomRecommendTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the recommend-title layout through inflateInternal; root and attachToRoot follow
    // the usual LayoutInflater rules.
    return ViewDataBinding.<PfProductProductDetailBottomRecommendTitleBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_bottom_recommend_title, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailBottomRecommendTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<PfProductProductDetailBottomRecommendTitleBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_bottom_recommend_title, null, false, component);
  }

  public static PfProductProductDetailBottomRecommendTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailBottomRecommendTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from
    // pf_product_product_detail_bottom_recommend_title.
    return (PfProductProductDetailBottomRecommendTitleBinding)bind(component, view, R.layout.pf_product_product_detail_bottom_recommend_title);
  }
}
