/*
 * Typed binding for the extend-info item layout, where the root FrameLayout is the only view it
 * holds. It keeps an ExtendInfoViewHolder variable that subclasses set and callers read back
 * through the getter. Every inflate and bind overload resolves to
 * R.layout.pf_product_product_detail_item_extend_info. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the overloads that take one.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ExtendInfoViewHolder;

public abstract class PfProductProductDetailItemExtendInfoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Null until setExtendInfoViewHolder stores a holder; getExtendInfoViewHolder returns it as
   * stored.
   */
  @Bindable
  protected ExtendInfoViewHolder mExtendInfoViewHolder;

  protected PfProductProductDetailItemExtendInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout rootLayout) {
    // _localFieldCount goes to ViewDataBinding unchanged; this constructor only stores the root
    // view it is given.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  public abstract void setExtendInfoViewHolder(
      @Nullable ExtendInfoViewHolder extendInfoViewHolder);

  @Nullable
  public ExtendInfoViewHolder getExtendInfoViewHolder() {
    return mExtendInfoViewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemExtendInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Per LayoutInflater, attachToRoot true adds the new view to root, while false uses root only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemExtendInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemExtendInfoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_extend_info, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductProductDetailItemExtendInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemExtendInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<PfProductProductDetailItemExtendInfoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_extend_info, null, false, component);
  }

  public static PfProductProductDetailItemExtendInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemExtendInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, because the binding class is chosen
    // from the layout id given here.
    return (PfProductProductDetailItemExtendInfoBinding)bind(component, view, R.layout.pf_product_product_detail_item_extend_info);
  }
}
