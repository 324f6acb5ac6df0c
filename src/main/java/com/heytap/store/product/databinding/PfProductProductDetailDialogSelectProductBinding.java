/*
 * Declares the typed holder for the product select dialog layout. It has one final field per view
 * the code reaches, plus a nullable SelectProductViewModel kept for binding. Every static inflate
 * and bind factory ends in ViewDataBinding.inflateInternal or bind with the same layout id, using
 * the default component from DataBindingUtil unless a component is given. The concrete subclass
 * fills the fields in its constructor from a mapped views array and implements setViewModel, which
 * drives rebinding. getViewModel only reads the stored field.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel;
import com.heytap.store.product.productdetail.widget.DialogOrderButtonView;
import com.heytap.store.product.productdetail.widget.price.ProductSkuPriceView;

/**
 * Abstract so that a subclass supplies setViewModel and the binding logic; each view field is
 * final and set once in the constructor, so a view cannot be swapped after creation.
 */
public abstract class PfProductProductDetailDialogSelectProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView addBuyContinueShopping;

  @NonNull
  public final RecyclerView addBuyRecyclerView;

  @NonNull
  public final TextView addCartSuccessTitle;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout containerAddBuy;

  @NonNull
  public final ConstraintLayout containerSelectProduct;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView largeImage;

  @NonNull
  public final LinearLayout addBuyLayout;

  @NonNull
  public final LinearLayout hintLayout;

  @NonNull
  public final DialogOrderButtonView orderButton;

  @NonNull
  public final ProductSkuPriceView skuPriceView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View referenceLine;

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * Protected and not final because the subclass's setViewModel writes it; it may be null, and the
   * subclass then binds null values to its views.
   */
  @Bindable
  protected SelectProductViewModel viewModel;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView goCartText;

  @NonNull
  public final TextView noStockText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tagsText;

  /**
   * Views arrive in a fixed order that the subclass must match when casting from its mapped array.
   * Swapping two arguments of the same type, such as the five TextViews, still compiles but wires
   * the wrong view. _localFieldCount tells the base class how many observed data slots to reserve.
   */
  protected PfProductProductDetailDialogSelectProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addBuyContinueShopping, RecyclerView addBuyRecyclerView,
      TextView addCartSuccessTitle, LinearLayout bottomLayout, CardView cardView,
      ConstraintLayout containerAddBuy, ConstraintLayout containerSelectProduct,
      ImageView closeImage, ImageView largeImage, LinearLayout addBuyLayout,
      LinearLayout hintLayout, DialogOrderButtonView orderButton, ProductSkuPriceView skuPriceView,
      RecyclerView recyclerView, View referenceLine, ConstraintLayout topContainer,
      TextView descriptionText, TextView goCartText, TextView noStockText, TextView titleText,
      TextView tagsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBuyContinueShopping = addBuyContinueShopping;
    this.addBuyRecyclerView = addBuyRecyclerView;
    this.addCartSuccessTitle = addCartSuccessTitle;
    this.bottomLayout = bottomLayout;
    this.cardView = cardView;
    this.containerAddBuy = containerAddBuy;
    this.containerSelectProduct = containerSelectProduct;
    this.closeImage = closeImage;
    this.largeImage = largeImage;
    this.addBuyLayout = addBuyLayout;
    this.hintLayout = hintLayout;
    this.orderButton = orderButton;
    this.skuPriceView = skuPriceView;
    this.recyclerView = recyclerView;
    this.referenceLine = referenceLine;
    this.topContainer = topContainer;
    this.descriptionText = descriptionText;
    this.goCartText = goCartText;
    this.noStockText = noStockText;
    this.titleText = titleText;
    this.tagsText = tagsText;
  }

  /**
   * The subclass stores the value, sets a dirty bit and requests a rebind; null clears the stored
   * model.
   */
  public abstract void setViewModel(@Nullable SelectProductViewModel viewModel);

  @Nullable
  public SelectProductViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PfProductProductDetailDialogSelectProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogSelectProductBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root view gets no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogSelectProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // All inflate overloads end here, and the layout id fixes which layout is inflated and bound
    // to this class.
    return ViewDataBinding.<PfProductProductDetailDialogSelectProductBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_select_product, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogSelectProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogSelectProductBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_select_product, null, false, component);
  }

  public static PfProductProductDetailDialogSelectProductBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogSelectProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind call returning this binding type for the given layout id.
    return (PfProductProductDetailDialogSelectProductBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_select_product);
  }
}
