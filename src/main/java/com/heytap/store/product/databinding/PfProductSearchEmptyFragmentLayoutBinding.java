/*
 * Gives typed access to the views of the search-empty fragment layout, a RecyclerView and a
 * scroll-to-top ImageView, either by inflating that layout or by attaching to a view already
 * inflated from it. Every inflate and bind overload ends in the data binding library with the same
 * layout resource, so each one returns the generated subclass with its fields already filled.
 * Overloads without a component argument pass the default component from DataBindingUtil.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.R;

public abstract class PfProductSearchEmptyFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView scrollToTop;

  /**
   * Only the generated subclass calls this, passing the views it found in the inflated tree; the
   * local field count goes to the base class, which sizes its observable-field listeners from it.
   */
  protected PfProductSearchEmptyFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, ImageView scrollToTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.scrollToTop = scrollToTop;
  }

  @NonNull
  public static PfProductSearchEmptyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductSearchEmptyFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and binds the resulting tree in one step, so the
    // cast-free return is the subclass registered for this layout id.
    return ViewDataBinding.<PfProductSearchEmptyFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_search_empty_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductSearchEmptyFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductSearchEmptyFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root comes back detached and without layout params derived
    // from a container.
    return ViewDataBinding.<PfProductSearchEmptyFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_search_empty_fragment_layout, null, false, component);
  }

  public static PfProductSearchEmptyFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductSearchEmptyFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, because the library reads its tag to pick the
    // binding class; that is why the cast to this type holds.
    return (PfProductSearchEmptyFragmentLayoutBinding)bind(component, view, R.layout.pf_product_search_empty_fragment_layout);
  }
}
