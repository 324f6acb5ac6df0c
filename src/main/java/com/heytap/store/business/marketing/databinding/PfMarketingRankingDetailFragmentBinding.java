/*
 * Holds typed references to the views of the ranking detail fragment layout: a back-to-top button,
 * the root FrameLayout, a RecyclerView, a toolbar background view and the binding of the included
 * title bar. The inflate overloads build the view tree from
 * R.layout.pf_marketing_ranking_detail_fragment, and bind wraps a tree that is already inflated.
 * Each overload without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated twin, and that twin does the work through ViewDataBinding. The fields are final and
 * are filled once by the concrete subclass constructor from the mapped view array.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.marketing.R;

public abstract class PfMarketingRankingDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backTopButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView rankRecycleView;

  @NonNull
  public final View toolBarBg;

  /**
   * Unlike the plain view fields, this is a whole ViewDataBinding with its own dirty state. This
   * binding has to execute it, or the title bar never refreshes.
   */
  @NonNull
  public final PfMarketingRankingTitleLayoutBinding titleLayout;

  /**
   * The views arrive already resolved, so this constructor only stores them. _localFieldCount
   * sizes the parent's table of observed fields.
   */
  protected PfMarketingRankingDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backTopButton, FrameLayout frameLayout,
      RecyclerView rankRecycleView, View toolBarBg, PfMarketingRankingTitleLayoutBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backTopButton = backTopButton;
    this.frameLayout = frameLayout;
    this.rankRecycleView = rankRecycleView;
    this.toolBarBg = toolBarBg;
    this.titleLayout = titleLayout;
    // Marks the title binding as contained by this one, so a rebind it requests is forwarded to
    // this binding rather than scheduled on its own. It must follow the assignment above, because
    // it reads the field.
    setContainedBinding(this.titleLayout);
  }

  @NonNull
  public static PfMarketingRankingDetailFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The default component is whatever was installed globally and may be null; the deprecated
    // overload accepts null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfMarketingRankingDetailFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false the tree is detached, and no parent layout params
    // are applied until the caller adds the root to a container.
    return ViewDataBinding.<PfMarketingRankingDetailFragmentBinding>inflateInternal(inflater, R.layout.pf_marketing_ranking_detail_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static PfMarketingRankingDetailFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the container with attachToRoot false gives the root the container's layout params
    // without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfMarketingRankingDetailFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<PfMarketingRankingDetailFragmentBinding>inflateInternal(inflater, R.layout.pf_marketing_ranking_detail_fragment, root, attachToRoot, bindingComponent);
  }

  public static PfMarketingRankingDetailFragmentBinding bind(@NonNull View view) {
    // Use this when the layout was inflated elsewhere, for example by a fragment's own inflater
    // call.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PfMarketingRankingDetailFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the library which binding class to build for the view. The cast holds
    // only when the view really came from this layout.
    return (PfMarketingRankingDetailFragmentBinding)bind(bindingComponent, view, R.layout.pf_marketing_ranking_detail_fragment);
  }
}
