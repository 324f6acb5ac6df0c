/*
 * Declares typed references to the goods-package search view: an included search-view binding, a
 * history panel with a title, a delete icon and three history rows, and a frame for search
 * results. Every static inflate and bind overload funnels into ViewDataBinding.inflateInternal or
 * bind with this layout's resource id, using the default binding component when none is given. The
 * concrete subclass supplies the already cast views through the protected constructor.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;
import com.heytap.store.business.livevideo.view.SearchLinearLayout;

/**
 * Each view field is final and set once in the constructor; the non-null annotations mark every
 * one of these views as required in the layout.
 */
public abstract class PfLivevideoGoodPackageSearchLayoutBinding extends ViewDataBinding {
  @NonNull
  public final PfLivevideoSearchViewLayoutBinding searchViewLayout;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final FrameLayout historyContainer;

  @NonNull
  public final SearchLinearLayout historyRow1;

  @NonNull
  public final SearchLinearLayout historyRow2;

  @NonNull
  public final SearchLinearLayout historyRow3;

  @NonNull
  public final FrameLayout searchResultContainer;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final TextView historyTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observed fields the
   * subclass can register; the view arguments arrive already cast from the mapped bindings array.
   */
  protected PfLivevideoGoodPackageSearchLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PfLivevideoSearchViewLayoutBinding searchViewLayout,
      ImageView deleteImage, FrameLayout historyContainer, SearchLinearLayout historyRow1,
      SearchLinearLayout historyRow2, SearchLinearLayout historyRow3,
      FrameLayout searchResultContainer, ConstraintLayout historyLayout,
      TextView historyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchViewLayout = searchViewLayout;
    this.deleteImage = deleteImage;
    this.historyContainer = historyContainer;
    this.historyRow1 = historyRow1;
    this.historyRow2 = historyRow2;
    this.historyRow3 = historyRow3;
    this.searchResultContainer = searchResultContainer;
    this.historyLayout = historyLayout;
    this.historyTitle = historyTitle;
  }

  @NonNull
  public static PfLivevideoGoodPackageSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so binding adapters registered through
    // DataBindingUtil take effect when inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfLivevideoGoodPackageSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root view is detached until the caller adds it to
    // a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoGoodPackageSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false means the layout's root params are not resolved
    // against any container.
    return ViewDataBinding.<PfLivevideoGoodPackageSearchLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_good_package_search_layout, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfLivevideoGoodPackageSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<PfLivevideoGoodPackageSearchLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_good_package_search_layout, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an already inflated view instead of creating a new one, using the default binding
   * component.
   */
  public static PfLivevideoGoodPackageSearchLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoGoodPackageSearchLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only for a view inflated from pf_livevideo_good_package_search_layout, since
    // the resource id picks which binding class is built.
    return (PfLivevideoGoodPackageSearchLayoutBinding)bind(bindingComponent, view, R.layout.pf_livevideo_good_package_search_layout);
  }
}
