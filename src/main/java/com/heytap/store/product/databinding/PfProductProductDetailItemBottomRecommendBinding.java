/*
 * Gives typed access to the single list view of the bottom recommendation layout. The inflate
 * overloads create the layout, and the bind overloads wrap a view already inflated from it. Each
 * non-deprecated overload fills in the default binding component and forwards to a deprecated one,
 * which does the work through ViewDataBinding. The subclass passes the mapped list into the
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
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.widget.recyclerview.NestedScrollInnerRecyclerView;

/**
 * Typed view references for pf_product_product_detail_item_bottom_recommend. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductProductDetailItemBottomRecommendBinding extends ViewDataBinding {
  /**
   * Typed as NestedScrollInnerRecyclerView rather than RecyclerView, so callers reach its own
   * methods without a cast; set once in the constructor.
   */
  @NonNull
  public final NestedScrollInnerRecyclerView recommendList;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the implementation
   * passes 0.
   */
  protected PfProductProductDetailItemBottomRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollInnerRecyclerView recommendList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recommendList = recommendList;
  }

  @NonNull
  public static PfProductProductDetailItemBottomRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies the layout params; the view is attached to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemBottomRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemBottomRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding the data binding mapper
    // creates for it.
    return ViewDataBinding.<PfProductProductDetailItemBottomRecommendBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_bottom_recommend, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemBottomRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemBottomRecommendBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_bottom_recommend, null, false, component);
  }

  /**
   * Wraps an already inflated view; the cast in the overload below assumes the view came from this
   * layout.
   */
  public static PfProductProductDetailItemBottomRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemBottomRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailItemBottomRecommendBinding)bind(component, view, R.layout.pf_product_product_detail_item_bottom_recommend);
  }
}
