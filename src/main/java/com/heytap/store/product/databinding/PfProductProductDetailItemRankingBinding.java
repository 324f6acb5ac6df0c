/*
 * Abstract binding for the ranking item layout. It exposes the root ConstraintLayout, the image
 * and title views, and a forward arrow image, and holds the bindable RankingViewHolder.
 * setViewHolder is left to the implementation. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the ranking layout resource, and the shorter
 * overloads add DataBindingUtil's default component.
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

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.RankingViewHolder;

public abstract class PfProductProductDetailItemRankingBinding extends ViewDataBinding {
  /**
   * The implementation locates the forward arrow by its id and never binds it.
   */
  @NonNull
  public final ImageView forwardImageView;

  /**
   * Receives the ranking image, loaded from RankingBean's URL in the implementation.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Receives the ranking name.
   */
  @NonNull
  public final TextView textView;

  /**
   * Set only through setViewHolder and read by executeBindings. It is null until set.
   */
  @Bindable
  protected RankingViewHolder viewHolder;

  /**
   * The parameter order here (root, image, text, forward) differs from the field declaration
   * order. The implementation passes binding slots 0, 1, 2 and 3 in exactly this order.
   */
  protected PfProductProductDetailItemRankingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView imageView, TextView textView,
      ImageView forwardImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.textView = textView;
    this.forwardImageView = forwardImageView;
  }

  public abstract void setViewHolder(@Nullable RankingViewHolder viewHolder);

  @Nullable
  public RankingViewHolder getViewHolder() {
    return viewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the component is defaulted; root and attachToRoot pass through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates detached: null parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource selects which binding class is produced, and the generic parameter casts
    // it to this type.
    return ViewDataBinding.<PfProductProductDetailItemRankingBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_ranking, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemRankingBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_ranking, null, false, component);
  }

  public static PfProductProductDetailItemRankingBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemRankingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from the ranking layout.
    return (PfProductProductDetailItemRankingBinding)bind(component, view, R.layout.pf_product_product_detail_item_ranking);
  }
}
