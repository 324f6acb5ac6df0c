package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

/**
 * Binding of pf_product_product_detail_item_product_content_more, the "more" card after the product page's first
 * four articles (ProductContentMoreViewHolder opens the product's articles); it declares no variables.
 */
public abstract class PfProductProductDetailItemProductContentMoreBinding extends ViewDataBinding {

  protected PfProductProductDetailItemProductContentMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static PfProductProductDetailItemProductContentMoreBinding bind(@NonNull View view) {
    return (PfProductProductDetailItemProductContentMoreBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.pf_product_product_detail_item_product_content_more);
  }
}
