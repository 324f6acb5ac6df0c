/*
 * Exposes the views of the selling-point view row, a ConstraintLayout root with a divider, an
 * image, a title and a subtitle, along with a holder variable. Static methods either inflate the
 * row's layout or attach to a view inflated from it. The short inflate and bind forms forward to
 * the component variants with DataBindingUtil's default component. Those variants hand the layout
 * id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The concrete subclass fills the
 * final view fields through the protected constructor and implements setHolder, which is what
 * drives the title and subtitle text.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.SellingPointViewViewHolder;

public abstract class PfProductProductDetailItemSellingpointviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View div;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Read by the subclass's executeBindings to reach the SellParamForm whose title and subtitle are
   * shown. It is exposed to setVariable under BR.holder.
   */
  @Bindable
  protected SellingPointViewViewHolder mHolder;

  /**
   * The view arguments are stored once and never replaced, so they must be the instances located
   * in this binding's own inflated root.
   */
  protected PfProductProductDetailItemSellingpointviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, View div, ImageView iv, TextView subTitle,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.div = div;
    this.iv = iv;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Nullable
  public SellingPointViewViewHolder getHolder() {
    return mHolder;
  }

  public abstract void setHolder(@Nullable SellingPointViewViewHolder holder);

  @NonNull
  public static PfProductProductDetailItemSellingpointviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemSellingpointviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, leaving attachment to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSellingpointviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemSellingpointviewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_sellingpointview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSellingpointviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemSellingpointviewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_sellingpointview, null, false, component);
  }

  public static PfProductProductDetailItemSellingpointviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemSellingpointviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding only when view came from this layout, because the result is cast to this
    // type.
    return (PfProductProductDetailItemSellingpointviewBinding)bind(component, view, R.layout.pf_product_product_detail_item_sellingpointview);
  }
}
