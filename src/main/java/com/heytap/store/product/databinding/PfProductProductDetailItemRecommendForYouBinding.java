/*
 * Abstract binding for the recommend-for-you item layout. It exposes the root ConstraintLayout, a
 * BannerIndicatorView, a title TextView and a NestedSlidingRecyclerView, and holds the bindable
 * RecommendForYouViewHolder. setViewHolder is left to the implementation. All inflate and bind
 * overloads resolve to ViewDataBinding.inflateInternal or bind with the recommend-for-you layout
 * resource, and the shorter ones use DataBindingUtil's default component.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.RecommendForYouViewHolder;
import com.heytap.store.base.widget.recycler.BannerIndicatorView;
import com.heytap.store.base.widget.recycler.NestedSlidingRecyclerView;

public abstract class PfProductProductDetailItemRecommendForYouBinding extends ViewDataBinding {
  /**
   * The implementation locates this view by its id and does not bind it.
   */
  @NonNull
  public final BannerIndicatorView indicatorView;

  /**
   * Its visibility, together with the title's, is driven by the view holder's LiveData in the
   * implementation.
   */
  @NonNull
  public final NestedSlidingRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Shares the recycler view's visibility binding.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Set only through setViewHolder. executeBindings reads its visibility LiveData from here, and
   * it is null until set.
   */
  @Bindable
  protected RecommendForYouViewHolder viewHolder;

  /**
   * The parameter order is root, indicator, title, recycler. The implementation passes binding
   * slots 0, 3, 1 and 2 into these positions.
   */
  protected PfProductProductDetailItemRecommendForYouBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, BannerIndicatorView indicatorView,
      TextView titleText, NestedSlidingRecyclerView recyclerView) {
    // _localFieldCount is 1 in the implementation, which reserves one slot for the observed
    // LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.indicatorView = indicatorView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewHolder(@Nullable RecommendForYouViewHolder viewHolder);

  @Nullable
  public RecommendForYouViewHolder getViewHolder() {
    return viewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemRecommendForYouBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through unchanged; only the component is defaulted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemRecommendForYouBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with a null parent and never attaches.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemRecommendForYouBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout resource determines the binding class that is produced, and the generic parameter
    // casts it to this type.
    return ViewDataBinding.<PfProductProductDetailItemRecommendForYouBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_recommend_for_you, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemRecommendForYouBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemRecommendForYouBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_recommend_for_you, null, false, component);
  }

  public static PfProductProductDetailItemRecommendForYouBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemRecommendForYouBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires that the view came from the recommend-for-you layout.
    return (PfProductProductDetailItemRecommendForYouBinding)bind(component, view, R.layout.pf_product_product_detail_item_recommend_for_you);
  }
}
