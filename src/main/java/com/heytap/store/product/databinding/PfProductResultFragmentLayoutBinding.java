/*
 * Gives typed access to the search result fragment layout through nineteen public final fields.
 * Eighteen are views, among them the app bar, brand layout, classification list, sort panel,
 * filter empty state and result list; the nineteenth is the binding of an included classification
 * item layout. Static inflate and bind factories target
 * R.layout.pf_product_result_fragment_layout; the short overloads supply DataBindingUtil's default
 * component and forward to the deprecated ones that call ViewDataBinding. The subclass in this
 * package locates every view and passes them through the protected constructor. It also keeps the
 * root frame, which has no field here.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.heytap.store.product.R;
import com.heytap.store.product.search.view.SearchBrandLayout;
import com.heytap.store.product.search.view.SearchFilterEmptyLayout;
import com.heytap.store.product.search.view.SearchSortPanelLayout;

public abstract class PfProductResultFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout classificationLayout;

  /**
   * Typed as a plain View, so only View methods are available without a cast;
   * resultSearchLayoutBg, vMaskedStart and vMaskedEnd share this type.
   */
  @NonNull
  public final View div;

  @NonNull
  public final AppBarLayout resultAppbar;

  @NonNull
  public final LinearLayout resultBottomButtonLayout;

  @NonNull
  public final ImageView resultBrandBg;

  @NonNull
  public final CoordinatorLayout resultCoordinatorLayout;

  @NonNull
  public final ImageView resultFeedback;

  @NonNull
  public final SearchFilterEmptyLayout resultFilterEmptyLayout;

  @NonNull
  public final ImageView resultScrollToTop;

  @NonNull
  public final LinearLayout resultSearchAppbarContainer;

  @NonNull
  public final ConstraintLayout resultSearchContent;

  @NonNull
  public final View resultSearchLayoutBg;

  @NonNull
  public final SearchSortPanelLayout resultSearchPanel;

  @NonNull
  public final RecyclerView resultSearchRv;

  @NonNull
  public final RecyclerView rvResultSearchClassification;

  @NonNull
  public final SearchBrandLayout searchBrandLayout;

  /**
   * A nested binding for the included classification item rather than a view. Its own views are
   * reached through it, and the subclass forwards invalidation, pending checks, the lifecycle
   * owner and execution to it.
   */
  @NonNull
  public final PfProductSearchResultClassificationItemBinding viewSearchResultClassificationItem;

  @NonNull
  public final View vMaskedEnd;

  @NonNull
  public final View vMaskedStart;

  /**
   * Takes nineteen positional arguments after the base triple. Several share a type (four Views,
   * three ImageViews, two RecyclerViews, two LinearLayouts), so a misplaced argument still
   * compiles and silently swaps fields.
   */
  protected PfProductResultFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout classificationLayout, View div, AppBarLayout resultAppbar,
      LinearLayout resultBottomButtonLayout, ImageView resultBrandBg,
      CoordinatorLayout resultCoordinatorLayout, ImageView resultFeedback,
      SearchFilterEmptyLayout resultFilterEmptyLayout, ImageView resultScrollToTop,
      LinearLayout resultSearchAppbarContainer, ConstraintLayout resultSearchContent,
      View resultSearchLayoutBg, SearchSortPanelLayout resultSearchPanel,
      RecyclerView resultSearchRv, RecyclerView rvResultSearchClassification,
      SearchBrandLayout searchBrandLayout,
      PfProductSearchResultClassificationItemBinding viewSearchResultClassificationItem,
      View vMaskedEnd, View vMaskedStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classificationLayout = classificationLayout;
    this.div = div;
    this.resultAppbar = resultAppbar;
    this.resultBottomButtonLayout = resultBottomButtonLayout;
    this.resultBrandBg = resultBrandBg;
    this.resultCoordinatorLayout = resultCoordinatorLayout;
    this.resultFeedback = resultFeedback;
    this.resultFilterEmptyLayout = resultFilterEmptyLayout;
    this.resultScrollToTop = resultScrollToTop;
    this.resultSearchAppbarContainer = resultSearchAppbarContainer;
    this.resultSearchContent = resultSearchContent;
    this.resultSearchLayoutBg = resultSearchLayoutBg;
    this.resultSearchPanel = resultSearchPanel;
    this.resultSearchRv = resultSearchRv;
    this.rvResultSearchClassification = rvResultSearchClassification;
    this.searchBrandLayout = searchBrandLayout;
    this.viewSearchResultClassificationItem = viewSearchResultClassificationItem;
    this.vMaskedEnd = vMaskedEnd;
    this.vMaskedStart = vMaskedStart;
  }

  @NonNull
  public static PfProductResultFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductResultFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductResultFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The subclass maps the included classification layout as a contained binding, so this
    // inflation also yields that nested binding.
    return ViewDataBinding.<PfProductResultFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_result_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductResultFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds getRoot() to a container itself.
    return ViewDataBinding.<PfProductResultFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_result_fragment_layout, null, false, component);
  }

  public static PfProductResultFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductResultFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view should be the root of the result fragment layout for the cast to hold.
    return (PfProductResultFragmentLayoutBinding)bind(component, view, R.layout.pf_product_result_fragment_layout);
  }
}
