/*
 * Gives typed access to the single image view of the product details image layout. The inflate
 * overloads create the layout, and the bind overloads wrap a view already inflated from it. Each
 * non-deprecated overload adds the default binding component and forwards to a deprecated one,
 * which does the work through ViewDataBinding. The subclass hands its mapped view to the
 * constructor.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.business.component.widget.PagingLoadImageView;
import com.heytap.store.product.R;

/**
 * Typed view references for pf_product_product_detail_item_product_details_image. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductProductDetailItemProductDetailsImageBinding extends ViewDataBinding {
  /**
   * Typed as PagingLoadImageView, so callers reach its own methods without a cast; set once in the
   * constructor.
   */
  @NonNull
  public final PagingLoadImageView imageView;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks.
   */
  protected PfProductProductDetailItemProductDetailsImageBinding(Object _bindingComponent, View _root, int _localFieldCount, PagingLoadImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static PfProductProductDetailItemProductDetailsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies the layout params; the view is attached to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemProductDetailsImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemProductDetailsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding the data binding mapper
    // creates for it.
    return ViewDataBinding.<PfProductProductDetailItemProductDetailsImageBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemProductDetailsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemProductDetailsImageBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_details_image, null, false, component);
  }

  public static PfProductProductDetailItemProductDetailsImageBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemProductDetailsImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (PfProductProductDetailItemProductDetailsImageBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_details_image);
  }
}
