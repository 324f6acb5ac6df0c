/*
 * Gives typed access to the product gallery header. This is a collapsing toolbar that holds the
 * gallery list with its index text and ad image, a navigation bar inside a frame, and a view stub
 * for an optional pendant. The constructor stores each view once, and the root is stored under two
 * field names. The inflate and bind overloads without a component argument pass DataBindingUtil's
 * default component on. The deprecated overloads resolve
 * R.layout.pf_product_product_gallery_view_holder through ViewDataBinding.inflateInternal or bind.
 */
package com.heytap.store.product.databinding;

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
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.widget.ProductNavigationBar;

public abstract class PfProductProductGalleryViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy pendantStub;

  @NonNull
  public final ProductNavigationBar navigationBar;

  @NonNull
  public final FrameLayout navigationLayout;

  @NonNull
  public final ImageView galleryAdImage;

  @NonNull
  public final TextView galleryIndex;

  @NonNull
  public final RecyclerView galleryView;

  @NonNull
  public final ConstraintLayout galleryLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * The root under the name that the page's scroll delegate uses.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * The parameter list has no separate argument for collapsingToolbar.
   */
  protected PfProductProductGalleryViewHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewStubProxy pendantStub, ProductNavigationBar navigationBar,
      FrameLayout navigationLayout, ImageView galleryAdImage, TextView galleryIndex,
      RecyclerView galleryView, ConstraintLayout galleryLayout,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pendantStub = pendantStub;
    this.navigationBar = navigationBar;
    this.navigationLayout = navigationLayout;
    this.galleryAdImage = galleryAdImage;
    this.galleryIndex = galleryIndex;
    this.galleryView = galleryView;
    this.galleryLayout = galleryLayout;
    this.toolbarLayout = toolbarLayout;
    // Both names get the same argument, so toolbarLayout and collapsingToolbar refer to one view
    // instance, and a change through either shows in the other.
    this.collapsingToolbar = toolbarLayout;
  }

  @NonNull
  public static PfProductProductGalleryViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductGalleryViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductGalleryViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root argument, with attachToRoot, decides whether the inflated header is added to a
    // parent or only uses that parent's layout params.
    return ViewDataBinding.<PfProductProductGalleryViewHolderBinding>inflateInternal(inflater, R.layout.pf_product_product_gallery_view_holder, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductGalleryViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the header is returned detached.
    return ViewDataBinding.<PfProductProductGalleryViewHolderBinding>inflateInternal(inflater, R.layout.pf_product_product_gallery_view_holder, null, false, component);
  }

  public static PfProductProductGalleryViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductGalleryViewHolderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found for the view was built from the gallery layout.
    return (PfProductProductGalleryViewHolderBinding)bind(component, view, R.layout.pf_product_product_gallery_view_holder);
  }
}
