/*
 * Declares the binding for the product list view layout and exposes its single RecyclerView.
 * Static entry points either inflate the layout or attach to an existing view. Each overload
 * without a component forwards to its deprecated counterpart with DataBindingUtil's default
 * component. Those counterparts call ViewDataBinding's inflateInternal or bind with this layout's
 * resource id.
 */
package com.heytap.store.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.content.R;

public abstract class PfContentRecProductListViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks;
   * PfContentRecProductListViewBindingImpl passes 0.
   */
  protected PfContentRecProductListViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PfContentRecProductListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters, following LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the version without a binding component instead.
   */
  @Deprecated
  @NonNull
  public static PfContentRecProductListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id selects which layout is inflated and bound.
    return ViewDataBinding.<PfContentRecProductListViewBinding>inflateInternal(inflater, R.layout.pf_content_rec_product_list_view, root, attachToRoot, component);
  }

  @NonNull
  public static PfContentRecProductListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the version without a binding component instead.
   */
  @Deprecated
  @NonNull
  public static PfContentRecProductListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached and without parent layout parameters.
    return ViewDataBinding.<PfContentRecProductListViewBinding>inflateInternal(inflater, R.layout.pf_content_rec_product_list_view, null, false, component);
  }

  public static PfContentRecProductListViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the version with just one parameter instead.
   */
  @Deprecated
  public static PfContentRecProductListViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding the existing view belongs to; the result is
    // cast to this type.
    return (PfContentRecProductListViewBinding)bind(component, view, R.layout.pf_content_rec_product_list_view);
  }
}
