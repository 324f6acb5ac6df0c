/*
 * Exposes typed references to one ranking list row: a rank position icon and text, an item
 * picture, a title and subtitle, a rank reason text, a PriceTextView and the binding of the
 * included common label layout. The inflate overloads create the row from
 * R.layout.pf_marketing_ranking_detail_list_item, and bind wraps a row that is already inflated.
 * Overloads without a component delegate through DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, which call ViewDataBinding. The concrete subclass constructor fills every
 * final field from its mapped slot array.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.business.marketing.R;

public abstract class PfMarketingRankingDetailListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView rankPositionIcon;

  @NonNull
  public final TextView rankPositionText;

  @NonNull
  public final AppCompatImageView rankingItemPicture;

  @NonNull
  public final TextView rankingSubTitle;

  @NonNull
  public final TextView rankingTitle;

  @NonNull
  public final TextView reasonInRank;

  /**
   * Binding of the included label layout. It keeps its own dirty flags, and this row's binding
   * executes it.
   */
  @NonNull
  public final PfMarketingCommonItemLableLayoutBinding commonItemLabelLayout;

  @NonNull
  public final PriceTextView priceText;

  /**
   * The parameters follow the field order, not the order of the views in the layout. The subclass
   * picks each one out of the mapped array by slot index.
   */
  protected PfMarketingRankingDetailListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView rankPositionIcon, TextView rankPositionText,
      AppCompatImageView rankingItemPicture, TextView rankingSubTitle, TextView rankingTitle,
      TextView reasonInRank, PfMarketingCommonItemLableLayoutBinding commonItemLabelLayout,
      PriceTextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankPositionIcon = rankPositionIcon;
    this.rankPositionText = rankPositionText;
    this.rankingItemPicture = rankingItemPicture;
    this.rankingSubTitle = rankingSubTitle;
    this.rankingTitle = rankingTitle;
    this.reasonInRank = reasonInRank;
    this.commonItemLabelLayout = commonItemLabelLayout;
    // Makes the label binding forward its rebind requests to this row binding. It has to come
    // after the field assignment that it reads.
    setContainedBinding(this.commonItemLabelLayout);
    this.priceText = priceText;
  }

  @NonNull
  public static PfMarketingRankingDetailListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with the globally installed default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfMarketingRankingDetailListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent, so the row's root has no parent layout params until the caller
    // attaches it.
    return ViewDataBinding.<PfMarketingRankingDetailListItemBinding>inflateInternal(inflater, R.layout.pf_marketing_ranking_detail_list_item, null, false, bindingComponent);
  }

  @NonNull
  public static PfMarketingRankingDetailListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Giving the list container as root with attachToRoot false applies the container's layout
    // params without adding the row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfMarketingRankingDetailListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<PfMarketingRankingDetailListItemBinding>inflateInternal(inflater, R.layout.pf_marketing_ranking_detail_list_item, root, attachToRoot, bindingComponent);
  }

  public static PfMarketingRankingDetailListItemBinding bind(@NonNull View view) {
    // Wraps a row view that something else inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PfMarketingRankingDetailListItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the library which binding class to return for the view. The cast relies
    // on the view having been inflated from this row layout.
    return (PfMarketingRankingDetailListItemBinding)bind(bindingComponent, view, R.layout.pf_marketing_ranking_detail_list_item);
  }
}
