package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

/**
 * Binding of pf_product_product_detail_home_button_layout, the product page's bottom-bar home button (inflated from
 * the bottom layout's home button stub when the product has a home page link); its one variable is the page's
 * click listener.
 */
public abstract class PfProductProductDetailHomeButtonLayoutBinding extends ViewDataBinding {

  @Bindable
  protected View.OnClickListener mClick;

  protected PfProductProductDetailHomeButtonLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  public static PfProductProductDetailHomeButtonLayoutBinding bind(@NonNull View view) {
    return (PfProductProductDetailHomeButtonLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.pf_product_product_detail_home_button_layout);
  }
}
