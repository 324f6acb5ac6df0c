/*
 * Holds the views of the pf_product_product_detail_item_dialog_add_buy layout, namely the SKU
 * image, the name, price, stock and attribute texts, a delete icon and a SkuItemLayout, together
 * with the bound DialogAddBuyViewHolder. Besides the seven views passed to the constructor, three
 * more public fields are filled in it. Two of them alias views already passed, and one is looked
 * up by id under the root, so code can reach the same view through either name. Bindings are
 * created through the static inflate and bind methods, which pass DataBindingUtil's default
 * component on when none is given.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.DialogAddBuyViewHolder;
import com.heytap.store.product.productdetail.widget.sku.SkuItemLayout;

public abstract class PfProductProductDetailItemDialogAddBuyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView skuImage;

  @NonNull
  public final TextView skuNameText;

  @NonNull
  public final TextView skuPriceText;

  @NonNull
  public final TextView skuStockText;

  @NonNull
  public final TextView skuAttrText;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final SkuItemLayout skuLayout;

  /**
   * Set through setViewHolder. The getter returns the last value set, which may be null.
   */
  @Bindable
  protected DialogAddBuyViewHolder mViewHolder;

  /**
   * The same views under the names that the holder and the generated subclass use: the image in
   * slot 1, the origin price text, and the add-to-cart button (found by id).
   */
  @NonNull
  public final ImageView selectDownIcon;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView addToCart;

  /**
   * Stores the seven view arguments as given. _root has to be the layout's root view, because
   * addToCart is searched for beneath it.
   */
  protected PfProductProductDetailItemDialogAddBuyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView skuImage, TextView skuNameText, TextView skuPriceText,
      TextView skuStockText, TextView skuAttrText, ImageView deleteIcon, SkuItemLayout skuLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skuImage = skuImage;
    this.skuNameText = skuNameText;
    this.skuPriceText = skuPriceText;
    this.skuStockText = skuStockText;
    this.skuAttrText = skuAttrText;
    this.deleteIcon = deleteIcon;
    this.skuLayout = skuLayout;
    // selectDownIcon and deleteIcon hold the same ImageView object, so a change made through one
    // name shows through the other.
    this.selectDownIcon = deleteIcon;
    // originPrice is the same TextView object as skuStockText.
    this.originPrice = skuStockText;
    // Unlike the other fields, this one does not come from the constructor arguments; it is
    // whatever findViewById on _root returns for R.id.add_to_cart.
    this.addToCart = _root.findViewById(R.id.add_to_cart);
  }

  /**
   * Implementations store the holder in mViewHolder, which getViewHolder then returns.
   */
  public abstract void setViewHolder(@Nullable DialogAddBuyViewHolder viewHolder);

  @Nullable
  public DialogAddBuyViewHolder getViewHolder() {
    return mViewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemDialogAddBuyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemDialogAddBuyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemDialogAddBuyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the fixed layout id and returns the binding typed as this abstract class.
    return ViewDataBinding.<PfProductProductDetailItemDialogAddBuyBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_dialog_add_buy, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemDialogAddBuyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the view comes back detached.
    return ViewDataBinding.<PfProductProductDetailItemDialogAddBuyBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_dialog_add_buy, null, false, component);
  }

  public static PfProductProductDetailItemDialogAddBuyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemDialogAddBuyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from pf_product_product_detail_item_dialog_add_buy.
    return (PfProductProductDetailItemDialogAddBuyBinding)bind(component, view, R.layout.pf_product_product_detail_item_dialog_add_buy);
  }
}
