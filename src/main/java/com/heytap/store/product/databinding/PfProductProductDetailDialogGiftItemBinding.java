/*
 * Holds typed references to a gift row's name, price, picture and tag views and provides the
 * static entry points that create the binding. The overloads without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal with the gift item layout id, or ViewDataBinding.bind for a view
 * already inflated from that layout. A subclass passes the views it found to the protected
 * constructor, and the four fields never change after that.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.R;

/**
 * Typed view references for pf_product_product_detail_dialog_gift_item. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductProductDetailDialogGiftItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftPrice;

  @NonNull
  public final ImageView giftPic;

  @NonNull
  public final TextView giftTag;

  protected PfProductProductDetailDialogGiftItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView giftName, TextView giftPrice, ImageView giftPic, TextView giftTag) {
    // The superclass keeps the root and sizes its table of observed fields from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.giftName = giftName;
    this.giftPrice = giftPrice;
    this.giftPic = giftPic;
    this.giftTag = giftTag;
  }

  @NonNull
  public static PfProductProductDetailDialogGiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to the four-argument form with the default component. When attachToRoot is true,
    // the new view becomes a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogGiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogGiftItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_gift_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogGiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // root is null and attachToRoot false, so the row is returned unattached, with no parent
    // layout params applied.
    return ViewDataBinding.<PfProductProductDetailDialogGiftItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_gift_item, null, false, component);
  }

  public static PfProductProductDetailDialogGiftItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogGiftItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes this layout id is mapped to this binding class. If view belongs to another
    // layout, the lookup yields a different type and the cast fails.
    return (PfProductProductDetailDialogGiftItemBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_gift_item);
  }
}
