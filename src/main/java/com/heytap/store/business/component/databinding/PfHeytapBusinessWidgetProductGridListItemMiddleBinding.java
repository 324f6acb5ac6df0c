/*
 * Gives typed access to the views of the middle-size product grid item layout: the root
 * ConstraintLayout plus a loading background, a price view, a product image, subtitle and title
 * texts and a goods label. Both inflate overloads end in bind. bind resolves all six children by
 * id and only then calls the private constructor, so a binding that is returned holds no null
 * view. A layout lacking any of those ids makes bind throw rather than yield a partial object.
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

/**
 * Immutable holder: every view reference is final and set once by the constructor, so a binding
 * stays tied to the one view tree it was built from.
 */
public final class PfHeytapBusinessWidgetProductGridListItemMiddleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProductLatticeLoaddingView productGridBgImg;

  @NonNull
  public final PriceTextView productGridPrice;

  @NonNull
  public final ImageView productGridProductImg;

  @NonNull
  public final TextView productGridSubtitle;

  @NonNull
  public final TextView productGridTitle;

  @NonNull
  public final OStoreGoodsLabelView tvGoodsLabel;

  /**
   * Private so that bind is the only way to create an instance; it stores views that bind has
   * already checked and does no checks of its own.
   */
  private PfHeytapBusinessWidgetProductGridListItemMiddleBinding(
      @NonNull ConstraintLayout rootView, @NonNull ProductLatticeLoaddingView productGridBgImg,
      @NonNull PriceTextView productGridPrice, @NonNull ImageView productGridProductImg,
      @NonNull TextView productGridSubtitle, @NonNull TextView productGridTitle,
      @NonNull OStoreGoodsLabelView tvGoodsLabel) {
    this.rootView = rootView;
    this.productGridBgImg = productGridBgImg;
    this.productGridPrice = productGridPrice;
    this.productGridProductImg = productGridProductImg;
    this.productGridSubtitle = productGridSubtitle;
    this.productGridTitle = productGridTitle;
    this.tvGoodsLabel = tvGoodsLabel;
  }

  /**
   * Returns the exact view passed to bind, which after inflate is the top view of the inflated
   * layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetProductGridListItemMiddleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
    // attributes stay unapplied until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBusinessWidgetProductGridListItemMiddleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its LayoutParams type is used. Attach is false here so
    // that attaching happens by the addView below, and attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pf_heytap_business_widget_product_grid_list_item_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflating makes a layout that lacks an expected id fail at creation, not
    // later when a field is used.
    return bind(root);
  }

  @NonNull
  public static PfHeytapBusinessWidgetProductGridListItemMiddleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.product_grid_bg_img;
      ProductLatticeLoaddingView productGridBgImg = ViewBindings.findChildViewById(rootView, id);
      if (productGridBgImg == null) {
        break missingId;
      }

      id = R.id.product_grid_price;
      PriceTextView productGridPrice = ViewBindings.findChildViewById(rootView, id);
      if (productGridPrice == null) {
        break missingId;
      }

      id = R.id.product_grid_product_img;
      ImageView productGridProductImg = ViewBindings.findChildViewById(rootView, id);
      if (productGridProductImg == null) {
        break missingId;
      }

      id = R.id.product_grid_subtitle;
      TextView productGridSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (productGridSubtitle == null) {
        break missingId;
      }

      id = R.id.product_grid_title;
      TextView productGridTitle = ViewBindings.findChildViewById(rootView, id);
      if (productGridTitle == null) {
        break missingId;
      }

      id = R.id.tv_goods_label;
      OStoreGoodsLabelView tvGoodsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsLabel == null) {
        break missingId;
      }

      // The cast needs the bound root itself to be a ConstraintLayout. A different root type fails
      // with ClassCastException, and only after all six lookups have passed.
      return new PfHeytapBusinessWidgetProductGridListItemMiddleBinding((ConstraintLayout) rootView,
          productGridBgImg, productGridPrice, productGridProductImg, productGridSubtitle,
          productGridTitle, tvGoodsLabel);
    }
    // Reached only by a break, with id holding the first id whose lookup returned null. For
    // example, if both the title and the label are absent, product_grid_title is named because it
    // is checked first. getResourceName turns the int into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
