/*
 * Gives typed access to the empty product-detail layout's views: a go-to-main button, the root
 * container, a tip text and an icon. No bindable variables are declared, so it only holds view
 * references. The inflate and bind overloads resolve to the library's calls with this layout's id,
 * using the default component when none is given.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public abstract class PfProductProductDetailEmptyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnGoMain;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView emptyTips;

  @NonNull
  public final ImageView icon;

  /**
   * Each field is final and set once here; the subclass passes _localFieldCount 0 because nothing
   * in this layout is observed.
   */
  protected PfProductProductDetailEmptyFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnGoMain, ConstraintLayout rootLayout, TextView emptyTips,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoMain = btnGoMain;
    this.rootLayout = rootLayout;
    this.emptyTips = emptyTips;
    this.icon = icon;
  }

  @NonNull
  public static PfProductProductDetailEmptyFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailEmptyFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailEmptyFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates under the optional parent; a non-null component supplies binding adapters.
    return ViewDataBinding.<PfProductProductDetailEmptyFragmentBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_empty_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailEmptyFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<PfProductProductDetailEmptyFragmentBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_empty_fragment, null, false, component);
  }

  public static PfProductProductDetailEmptyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailEmptyFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view already inflated from this layout; the cast relies on the library
    // matching the layout id to this binding type.
    return (PfProductProductDetailEmptyFragmentBinding)bind(component, view, R.layout.pf_product_product_detail_empty_fragment);
  }
}
