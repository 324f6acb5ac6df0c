/*
 * Holds typed references to the five views of one add-on package row and offers two ways to get
 * them: the inflate overloads create the layout, and the bind overloads wrap a view already
 * inflated from it. Each non-deprecated overload supplies the default binding component and
 * forwards to its deprecated counterpart, which does the work through ViewDataBinding. The
 * subclass passes the views it mapped into the constructor, which stores them in the final fields.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.R;

/**
 * Typed view references for pf_product_product_detail_item_add_buy_item. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductProductDetailItemAddBuyItemBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor from the views mapBindings found, and keeps pointing
   * at the same view for the binding's life.
   */
  @NonNull
  public final ImageView addBuyImage;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView tvAddBuyName;

  /**
   * Typed as a plain View rather than a TextView, so callers get only View's methods on it.
   */
  @NonNull
  public final View tvAddBuyBg;

  @NonNull
  public final TextView tvPrice;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the implementation
   * passes 1, for the selected LiveData.
   */
  protected PfProductProductDetailItemAddBuyItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView addBuyImage, CheckBox checkBox, TextView tvAddBuyName, View tvAddBuyBg, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBuyImage = addBuyImage;
    this.checkBox = checkBox;
    this.tvAddBuyName = tvAddBuyName;
    this.tvAddBuyBg = tvAddBuyBg;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static PfProductProductDetailItemAddBuyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies the layout params, and the row is attached to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemAddBuyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is unattached and gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemAddBuyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding that the data binding
    // mapper builds for it, cast to this type.
    return ViewDataBinding.<PfProductProductDetailItemAddBuyItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemAddBuyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemAddBuyItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy_item, null, false, component);
  }

  public static PfProductProductDetailItemAddBuyItemBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated; the cast in the overload below assumes the view came
    // from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemAddBuyItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailItemAddBuyItemBinding)bind(component, view, R.layout.pf_product_product_detail_item_add_buy_item);
  }
}
