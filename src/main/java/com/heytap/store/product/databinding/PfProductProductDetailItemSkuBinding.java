/*
 * Exposes the views of the SKU selection item together with a SkuSelectViewHolder variable: a
 * quantity AddAndSubView, a SkuItemLayout, a SkuLayout, a PromoProductLayout, and label and hint
 * texts. Static methods either inflate the item's layout or attach to a view inflated from it. The
 * short forms use DataBindingUtil's default component and forward to the component variants. Those
 * variants pass the layout id to inflateInternal or bind. The concrete subclass supplies the views
 * through the protected constructor and implements setHolder, which drives the pre-sale visibility
 * of the hint.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.SkuSelectViewHolder;
import com.heytap.store.product.productdetail.widget.AddAndSubView;
import com.heytap.store.product.productdetail.widget.newsku.SkuLayout;
import com.heytap.store.product.productdetail.widget.promo.PromoProductLayout;
import com.heytap.store.product.productdetail.widget.sku.SkuItemLayout;

public abstract class PfProductProductDetailItemSkuBinding extends ViewDataBinding {
  @NonNull
  public final AddAndSubView addAndSub;

  @NonNull
  public final SkuItemLayout skuItem;

  @NonNull
  public final SkuLayout skuLayout;

  @NonNull
  public final PromoProductLayout promoProductLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView hint;

  /**
   * The subclass reads isPreSale() from this holder to decide which views are hidden. It is
   * exposed to setVariable under BR.holder.
   */
  @Bindable
  protected SkuSelectViewHolder mHolder;

  /**
   * All six view fields are final, so the arguments must be the instances inside this binding's
   * inflated root. _localFieldCount sizes the observable slots the subclass registers.
   */
  protected PfProductProductDetailItemSkuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AddAndSubView addAndSub, SkuItemLayout skuItem, SkuLayout skuLayout,
      PromoProductLayout promoProductLayout, TextView label, TextView hint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAndSub = addAndSub;
    this.skuItem = skuItem;
    this.skuLayout = skuLayout;
    this.promoProductLayout = promoProductLayout;
    this.label = label;
    this.hint = hint;
  }

  @Nullable
  public SkuSelectViewHolder getHolder() {
    return mHolder;
  }

  public abstract void setHolder(@Nullable SkuSelectViewHolder holder);

  @NonNull
  public static PfProductProductDetailItemSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is handed to inflateInternal together with this item's layout id, and
    // root and attachToRoot control where the result is attached.
    return ViewDataBinding.<PfProductProductDetailItemSkuBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_sku, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemSkuBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_sku, null, false, component);
  }

  public static PfProductProductDetailItemSkuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemSkuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view was inflated from this item's layout.
    return (PfProductProductDetailItemSkuBinding)bind(component, view, R.layout.pf_product_product_detail_item_sku);
  }
}
