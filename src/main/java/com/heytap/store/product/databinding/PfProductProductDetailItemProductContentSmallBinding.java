/*
 * Declares the holder variable of a small article card: the subclass implements setViewHolder to
 * store the holder and schedule a rebind, and getViewHolder reads it back. The bind method wraps a
 * view already inflated from this layout, using the default binding component.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ProductContentSmallViewHolder;

/**
 * Binding of pf_product_product_detail_item_product_content_small, one small article card of the product page's
 * information flow; its variable is the card's ProductContentSmallViewHolder.
 */
public abstract class PfProductProductDetailItemProductContentSmallBinding extends ViewDataBinding {

  /**
   * Protected so that the subclass's setViewHolder and executeBindings can read and write it; it
   * is null until a holder is set.
   */
  @Bindable
  protected ProductContentSmallViewHolder viewHolder;

  protected PfProductProductDetailItemProductContentSmallBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations also mark the holder as changed and request a rebind, so the card shows the
   * new holder's data.
   */
  public abstract void setViewHolder(@Nullable ProductContentSmallViewHolder viewHolder);

  /**
   * Returns the last holder that was set, or null.
   */
  @Nullable
  public ProductContentSmallViewHolder getViewHolder() {
    return viewHolder;
  }

  public static PfProductProductDetailItemProductContentSmallBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from this layout.
    return (PfProductProductDetailItemProductContentSmallBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.pf_product_product_detail_item_product_content_small);
  }
}
