/*
 * Binds the post_item_detail_product_layout to typed references: a ConstraintLayout root with a
 * product icon, a name shown in a TagTextView, a PriceTextView, a discount label, a market name,
 * two inner containers and a detail button. inflate creates the view and delegates to bind. bind
 * looks up the eight children by id in a fixed order, stops at the first missing one and throws
 * with its resource name. Only when all are found does bind cast the root, once for root and once
 * for rootContainer, and build the binding.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.product_support.widget.DiscountLabelLayout;
import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.utils.TagTextView;

public final class PostItemDetailProductLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final ConstraintLayout productInfo;

  /**
   * Found through the same generic lookup as the standard widgets, so a view of another class
   * under goods_discount fails with ClassCastException rather than a null.
   */
  @NonNull
  public final DiscountLabelLayout goodsDiscount;

  @NonNull
  public final TextView marketName;

  @NonNull
  public final ImageView productIcon;

  @NonNull
  public final TagTextView productName;

  @NonNull
  public final PriceTextView productPrice;

  /**
   * Holds the same object as root, exposed publicly because root is private.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private PostItemDetailProductLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull Button btnDetail, @NonNull ConstraintLayout priceContainer,
      @NonNull ConstraintLayout productInfo, @NonNull DiscountLabelLayout goodsDiscount,
      @NonNull TextView marketName, @NonNull ImageView productIcon,
      @NonNull TagTextView productName, @NonNull PriceTextView productPrice,
      @NonNull ConstraintLayout rootContainer) {
    this.root = root;
    this.btnDetail = btnDetail;
    this.priceContainer = priceContainer;
    this.productInfo = productInfo;
    this.goodsDiscount = goodsDiscount;
    this.marketName = marketName;
    this.productIcon = productIcon;
    this.productName = productName;
    this.productPrice = productPrice;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostItemDetailProductLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemDetailProductLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params. With attachToParent
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.post_item_detail_product_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemDetailProductLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The first null lookup wins. For example, if cl_product_info and product_price are both
    // missing, only cl_product_info is reported, since its check runs earlier.
    missingId: {
      id = R.id.btn_detail;
      Button btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.cl_price_container;
      ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.cl_product_info;
      ConstraintLayout productInfo = ViewBindings.findChildViewById(rootView, id);
      if (productInfo == null) {
        break missingId;
      }

      id = R.id.goods_discount;
      DiscountLabelLayout goodsDiscount = ViewBindings.findChildViewById(rootView, id);
      if (goodsDiscount == null) {
        break missingId;
      }

      id = R.id.market_name;
      TextView marketName = ViewBindings.findChildViewById(rootView, id);
      if (marketName == null) {
        break missingId;
      }

      id = R.id.product_icon;
      ImageView productIcon = ViewBindings.findChildViewById(rootView, id);
      if (productIcon == null) {
        break missingId;
      }

      id = R.id.product_name;
      TagTextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_price;
      PriceTextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      // Unlike the children, the root is not looked up. It is cast after all lookups pass, so a
      // root of another type throws ClassCastException here rather than the missing-view
      // exception.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new PostItemDetailProductLayoutBinding((ConstraintLayout) rootView, btnDetail,
          priceContainer, productInfo, goodsDiscount, marketName, productIcon, productName,
          productPrice, rootContainer);
    }
    // id holds the id whose lookup failed, because each check assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
