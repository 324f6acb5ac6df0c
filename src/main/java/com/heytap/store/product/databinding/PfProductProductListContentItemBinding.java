/*
 * Gives typed access to a product list content item made of an image view, a recycler view and a
 * CategorySortPanelLayout, and holds one bindable click listener. The click getter reads mClick
 * directly, while setClick is left abstract, so a concrete subclass decides how a new listener
 * reaches the views. The inflate and bind overloads without a component argument pass
 * DataBindingUtil's default component on. The deprecated overloads resolve
 * R.layout.pf_product_product_list_content_item through ViewDataBinding.inflateInternal or bind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.R;
import com.heytap.store.product.category.widget.CategorySortPanelLayout;

public abstract class PfProductProductListContentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CategorySortPanelLayout sortPanelLayout;

  @Bindable
  protected View.OnClickListener mClick;

  /**
   * Stores only the three named views. No field is kept for the root, and mClick is left to the
   * setter.
   */
  protected PfProductProductListContentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, RecyclerView recyclerView,
      CategorySortPanelLayout sortPanelLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.sortPanelLayout = sortPanelLayout;
  }

  @NonNull
  public static PfProductProductListContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductListContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductListContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the item is added to root or only takes that parent's layout
    // params.
    return ViewDataBinding.<PfProductProductListContentItemBinding>inflateInternal(inflater, R.layout.pf_product_product_list_content_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductListContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the item comes back detached, and its root XML
    // layout params are not applied.
    return ViewDataBinding.<PfProductProductListContentItemBinding>inflateInternal(inflater, R.layout.pf_product_product_list_content_item, null, false, component);
  }

  public static PfProductProductListContentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductListContentItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found for the view was built from the list content item layout.
    return (PfProductProductListContentItemBinding)bind(component, view, R.layout.pf_product_product_list_content_item);
  }

  /**
   * Gets the click.
   * @return the click.
   */
  @Nullable
  public View.OnClickListener getClick() {
    // Returns null if no listener has been stored yet.
    return mClick;
  }

  /**
   * Sets the click.
   * @param click the click.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);
}
