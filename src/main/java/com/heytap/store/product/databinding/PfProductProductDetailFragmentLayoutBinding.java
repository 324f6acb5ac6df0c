/*
 * Gives typed access to the product detail page layout. It covers an app bar, a drawer and
 * coordinator layout, a background image, a content frame, a nested recycler view, three view
 * stubs, and four nested bindings for the bottom bar, comment details, gallery and toolbar. The
 * constructor stores each view under its primary field and most of them again under one to four
 * alias fields holding the same object. The content stub is not passed in but looked up under the
 * root. A click listener is the one bindable variable, and the inflate and bind overloads use this
 * layout's id.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.widget.recyclerview.NestedParentRecyclerView;

public abstract class PfProductProductDetailFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Nested binding for the included bottom layout, whose own views are reached through it;
   * pfProductProductDetailBottomLayoutId, bottom and bottomBar hold this same object.
   */
  @NonNull
  public final PfProductProductDetailBottomLayoutBinding bottomLayout;

  @NonNull
  public final PfProductProductDetailCommentDetailsBinding commentDetails;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * The views behind this stub are inflated only on demand;
   * pfProductProductDetailViewLargeStubWidget and largeImgViewStub refer to this same proxy.
   */
  @NonNull
  public final ViewStubProxy emptyStub;

  /**
   * Has no alias field; its binding is null until the stub has been inflated.
   */
  @NonNull
  public final ViewStubProxy loadingStub;

  @NonNull
  public final PfProductProductGalleryViewHolderBinding galleryViewHolder;

  @NonNull
  public final FrameLayout flContent;

  /**
   * pfProductIvGoToTop and ivBackToTop hold this same ImageView, so setting an image or listener
   * through any of the three names changes one view.
   */
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final NestedParentRecyclerView recyclerView;

  @NonNull
  public final PfProductProductDetailToolbarLayoutBinding toolbarLayout;

  /**
   * The same views under the names that the generated subclass and the page's delegates use.
   */
  @NonNull
  public final AppBarLayout pfProductProductBarId;

  /**
   * Each alias is final and assigned from the same constructor parameter as its primary field, so
   * the names can never point to different objects.
   */
  @NonNull
  public final DrawerLayout pfProductProductCommentRefresh;

  @NonNull
  public final CoordinatorLayout pfProductSmartRefreshLayout;

  @NonNull
  public final PfProductProductDetailBottomLayoutBinding pfProductProductDetailBottomLayoutId;

  @NonNull
  public final PfProductProductDetailBottomLayoutBinding bottom;

  @NonNull
  public final PfProductProductDetailBottomLayoutBinding bottomBar;

  @NonNull
  public final PfProductProductDetailCommentDetailsBinding pfProductProductDetailComment;

  @NonNull
  public final PfProductProductDetailCommentDetailsBinding layoutDetailsLose;

  @NonNull
  public final PfProductProductGalleryViewHolderBinding pfProductProductDetailViewPagerId;

  @NonNull
  public final PfProductProductGalleryViewHolderBinding galleryInclude;

  /**
   * headerLayout and galleryLayout are further names for galleryViewHolder, not separate gallery
   * views.
   */
  @NonNull
  public final PfProductProductGalleryViewHolderBinding headerLayout;

  @NonNull
  public final PfProductProductGalleryViewHolderBinding galleryLayout;

  @NonNull
  public final PfProductProductDetailToolbarLayoutBinding pfProductProductToolbarLayoutId;

  @NonNull
  public final PfProductProductDetailToolbarLayoutBinding header;

  @NonNull
  public final PfProductProductDetailToolbarLayoutBinding pfProductProductToolbarView;

  @NonNull
  public final ImageView pfProductIvGoToTop;

  @NonNull
  public final ImageView ivBackToTop;

  /**
   * The same recycler view as recyclerView.
   */
  @NonNull
  public final NestedParentRecyclerView rvDetail;

  @NonNull
  public final ViewStubProxy pfProductProductDetailViewLargeStubWidget;

  @NonNull
  public final ViewStubProxy largeImgViewStub;

  /**
   * The stub below the toolbar in the coordinator layout, found by id.
   */
  @NonNull
  public final ViewStubProxy contentStub;

  /**
   * Bindable click listener read back by getClickListener; null until a subclass's setClick stores
   * one.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * Parameters arrive in the order the subclass reads them from its bindings array, which differs
   * from the field order; the alias assignments below reuse these same parameters.
   */
  protected PfProductProductDetailFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewStubProxy loadingStub, AppBarLayout appBarLayout,
      DrawerLayout drawerLayout, CoordinatorLayout coordinatorLayout, ImageView ivBackground,
      FrameLayout flContent, PfProductProductDetailBottomLayoutBinding bottomLayout,
      PfProductProductDetailCommentDetailsBinding commentDetails,
      PfProductProductGalleryViewHolderBinding galleryViewHolder,
      NestedParentRecyclerView recyclerView, ViewStubProxy emptyStub,
      PfProductProductDetailToolbarLayoutBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingStub = loadingStub;
    this.appBarLayout = appBarLayout;
    this.drawerLayout = drawerLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.ivBackground = ivBackground;
    this.flContent = flContent;
    this.bottomLayout = bottomLayout;
    this.commentDetails = commentDetails;
    this.galleryViewHolder = galleryViewHolder;
    this.recyclerView = recyclerView;
    this.emptyStub = emptyStub;
    this.toolbarLayout = toolbarLayout;
    this.pfProductProductBarId = appBarLayout;
    this.pfProductProductCommentRefresh = drawerLayout;
    this.pfProductSmartRefreshLayout = coordinatorLayout;
    this.pfProductProductDetailBottomLayoutId = bottomLayout;
    this.bottom = bottomLayout;
    this.bottomBar = bottomLayout;
    this.pfProductProductDetailComment = commentDetails;
    this.layoutDetailsLose = commentDetails;
    this.pfProductProductDetailViewPagerId = galleryViewHolder;
    this.galleryInclude = galleryViewHolder;
    this.headerLayout = galleryViewHolder;
    this.galleryLayout = galleryViewHolder;
    this.pfProductProductToolbarLayoutId = toolbarLayout;
    this.header = toolbarLayout;
    this.pfProductProductToolbarView = toolbarLayout;
    this.pfProductIvGoToTop = ivBackground;
    this.ivBackToTop = ivBackground;
    this.rvDetail = recyclerView;
    this.pfProductProductDetailViewLargeStubWidget = emptyStub;
    this.largeImgViewStub = emptyStub;
    this.contentStub = new ViewStubProxy((ViewStub) _root.findViewById(R.id.pf_product_product_detail_content_stub));
    // Linking the proxy lets the layout inflated from this stub be bound with this binding's
    // component.
    this.contentStub.setContainingBinding(this);
  }

  public abstract void setClick(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClick;
  }

  @NonNull
  public static PfProductProductDetailFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, and the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the page layout and returns the binding the library created, with its four nested
    // bindings already supplied to the constructor.
    return ViewDataBinding.<PfProductProductDetailFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root is not attached, so the caller adds it to a container.
    return ViewDataBinding.<PfProductProductDetailFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_fragment_layout, null, false, component);
  }

  public static PfProductProductDetailFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this page layout.
    return (PfProductProductDetailFragmentLayoutBinding)bind(component, view, R.layout.pf_product_product_detail_fragment_layout);
  }
}
