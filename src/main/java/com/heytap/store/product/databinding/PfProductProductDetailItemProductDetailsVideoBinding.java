/*
 * Declares the view handle for the video item of the product detail page. It exposes a cover
 * ImageView, an overlay view and a bindable variable holding the video view holder. inflate builds
 * the views from the pf_product_product_detail_item_product_details_video layout, and bind wraps
 * an existing view; both go through ViewDataBinding, with setVideoViewHolder left to a subclass.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsVideoViewHolder;

public abstract class PfProductProductDetailItemProductDetailsVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  /**
   * Exposed as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View overlay;

  /**
   * This variable is named videoViewHolder, so its setter is setVideoViewHolder, not setViewHolder
   * as in the other item bindings here. getVideoViewHolder returns null until a holder is set.
   */
  @Bindable
  protected ProductDetailsVideoViewHolder videoViewHolder;

  /**
   * The caller passes in the cover image and overlay already located, and the local field count
   * goes straight to ViewDataBinding.
   */
  protected PfProductProductDetailItemProductDetailsVideoBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ImageView coverImage, View overlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.overlay = overlay;
  }

  /**
   * The only data variable of the video layout. The subclass decides how setting it refreshes the
   * views.
   */
  public abstract void setVideoViewHolder(@Nullable ProductDetailsVideoViewHolder videoViewHolder);

  @Nullable
  public ProductDetailsVideoViewHolder getVideoViewHolder() {
    return videoViewHolder;
  }

  /**
   * With attachToRoot true, the video item is added to root. With false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static PfProductProductDetailItemProductDetailsVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload takes an explicit binding component. The other forms pass DataBindingUtil's
   * default one.
   */
  @Deprecated
  @NonNull
  public static PfProductProductDetailItemProductDetailsVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemProductDetailsVideoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_video, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the item gets no container layout parameters.
   */
  @NonNull
  public static PfProductProductDetailItemProductDetailsVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemProductDetailsVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemProductDetailsVideoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_video, null, false, component);
  }

  /**
   * Wraps a view already inflated from the video layout instead of creating new views.
   */
  public static PfProductProductDetailItemProductDetailsVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemProductDetailsVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailItemProductDetailsVideoBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_details_video);
  }
}
