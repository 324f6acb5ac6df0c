/*
 * Typed binding for the comment entrance screen. It exposes an app bar, a collapsing toolbar, a
 * carousel banner, a tab layout and a ViewPager2, plus commonToolBar, which is itself a binding
 * for an included toolbar layout. It also carries a CommentEntranceViewModel, which the subclass's
 * setViewModel stores and feeds into the toolbar. Static bind and inflate overloads fill in the
 * default component and pass the pf_comment_activity_layout resource id to ViewDataBinding.
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.heytap.store.business.comment.R;
import com.heytap.store.business.comment.viewmodel.CommentEntranceViewModel;
import com.heytap.store.business.comment.widgets.carousel_banner.CarouselBannerView;

public abstract class PfCommentActivityLayoutBinding extends ViewDataBinding {
  @Bindable
  protected CommentEntranceViewModel mViewModel;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CarouselBannerView carouselView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A nested binding, not a view. Its fields and setters belong to the included toolbar layout,
   * and the subclass rebinds it together with this binding.
   */
  @NonNull
  public final PfCommentCommonToolBarLayoutBinding commonToolBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * commonToolBar comes after tabLayout in the parameter list although it is declared earlier, so
   * subclasses must pass arguments in parameter order, not field order.
   */
  protected PfCommentActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, CarouselBannerView carouselView,
      CollapsingToolbarLayout collapsingToolbar, TabLayout tabLayout,
      PfCommentCommonToolBarLayoutBinding commonToolBar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.carouselView = carouselView;
    this.collapsingToolbar = collapsingToolbar;
    this.tabLayout = tabLayout;
    this.commonToolBar = commonToolBar;
    this.viewPager = viewPager;
  }

  public static PfCommentActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfCommentActivityLayoutBinding)bind(component, view, R.layout.pf_comment_activity_layout);
  }

  @NonNull
  public static PfCommentActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfCommentActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCommentActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PfCommentActivityLayoutBinding)inflateInternal(inflater, R.layout.pf_comment_activity_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PfCommentActivityLayoutBinding)inflateInternal(inflater, R.layout.pf_comment_activity_layout, null, false, component);
  }

  /**
   * Implementations store the model and schedule a rebind. In the shown subclass, passing null
   * sets both toolbar texts to null on the next pass.
   */
  public abstract void setViewModel(@Nullable CommentEntranceViewModel viewModel);

  @Nullable
  public CommentEntranceViewModel getViewModel() {
    return mViewModel;
  }
}
