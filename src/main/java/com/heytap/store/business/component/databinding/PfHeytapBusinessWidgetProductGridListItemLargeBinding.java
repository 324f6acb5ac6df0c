/*
 * Gives typed access to the large product grid item layout, whose top view is a ConstraintLayout
 * that serves as the binding root. inflate builds a standalone view tree, adds it to a parent only
 * on request, and then binds it. bind looks up the six child views in order and throws an
 * exception naming the first absent id.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.base.widget.view.OStoreGoodsLabelView;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.business.component.R;
import com.heytap.store.business.component.widget.ProductLatticeLoaddingView;

public final class PfHeytapBusinessWidgetProductGridListItemLargeBinding implements ViewBinding {
  /**
   * The layout's top view, taken by casting the view passed to bind; getRoot returns it with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ProductLatticeLoaddingView loadingView;

  @NonNull
  public final PriceTextView price;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final OStoreGoodsLabelView goodsLabel;

  private PfHeytapBusinessWidgetProductGridListItemLargeBinding(
      @NonNull ConstraintLayout rootLayout, @NonNull ProductLatticeLoaddingView loadingView,
      @NonNull PriceTextView price, @NonNull ImageView productImage, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull OStoreGoodsLabelView goodsLabel) {
    this.rootLayout = rootLayout;
    this.loadingView = loadingView;
    this.price = price;
    this.productImage = productImage;
    this.subtitle = subtitle;
    this.title = title;
    this.goodsLabel = goodsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PfHeytapBusinessWidgetProductGridListItemLargeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attach, the inflated root gets no LayoutParams from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBusinessWidgetProductGridListItemLargeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false, so the inflater can build layout params for the
    // root from it without adding the view; adding is done below only on request.
    View root = inflater.inflate(R.layout.pf_heytap_business_widget_product_grid_list_item_large, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfHeytapBusinessWidgetProductGridListItemLargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The product_grid_bg_img id is bound to the ProductLatticeLoaddingView field loadingView.
      id = R.id.product_grid_bg_img;
      ProductLatticeLoaddingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.product_grid_price;
      PriceTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.product_grid_product_img;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_grid_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.product_grid_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_goods_label;
      OStoreGoodsLabelView goodsLabel = ViewBindings.findChildViewById(rootView, id);
      if (goodsLabel == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. rootView must then be a ConstraintLayout, or
      // the cast throws ClassCastException instead of the missing-view exception.
      return new PfHeytapBusinessWidgetProductGridListItemLargeBinding((ConstraintLayout) rootView,
          loadingView, price, productImage, subtitle, title, goodsLabel);
    }
    // If product_grid_price is the first absent id, the block exits after one successful lookup
    // with id still at R.id.product_grid_price, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
