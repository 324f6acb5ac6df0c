/*
 * Inflates or wraps the product card layout and exposes its seven required child views as final
 * fields. inflate adds the layout's views straight into the given parent and then hands that
 * parent to bind, so the binding's root is the caller's container rather than a new view. bind
 * looks up each view by ID in a fixed order and stops at the first one that is missing, raising an
 * error named after that ID. A binding object therefore only exists when every field is non-null.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.base.widget.view.PriceTextView;
import com.oppo.community.feature.post.R;

public final class ProductCardLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view bind received, which after inflate is the caller's parent container, not a
   * view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final ImageView productIcon;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final ConstraintLayout singleProductCardLayout;

  @NonNull
  public final FrameLayout singleProductCardRoot;

  @NonNull
  public final PriceTextView tvNowPrice;

  @NonNull
  public final TextView tvProductName;

  /**
   * Only reached from bind, after every lookup has returned a view.
   */
  private ProductCardLayoutBinding(@NonNull View rootView, @NonNull Button btnDetail,
      @NonNull ImageView productIcon, @NonNull LinearLayout iconContainer,
      @NonNull ConstraintLayout singleProductCardLayout,
      @NonNull FrameLayout singleProductCardRoot, @NonNull PriceTextView tvNowPrice,
      @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.productIcon = productIcon;
    this.iconContainer = iconContainer;
    this.singleProductCardLayout = singleProductCardLayout;
    this.singleProductCardRoot = singleProductCardRoot;
    this.tvNowPrice = tvNowPrice;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check stops a null parent before inflating, since the views must be added to
    // parent and bind then searches parent itself.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so its return value is not
    // kept: bind is given parent directly.
    inflater.inflate(R.layout.product_card_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductCardLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    // id always holds the last ID tried, so after a break it identifies the view that was not
    // found.
    missingId: {
      id = R.id.btn_detail;
      Button btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.iv_product_icon;
      ImageView productIcon = ViewBindings.findChildViewById(rootView, id);
      if (productIcon == null) {
        break missingId;
      }

      id = R.id.ll_icon_container;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.single_product_card_layout;
      ConstraintLayout singleProductCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleProductCardLayout == null) {
        break missingId;
      }

      id = R.id.single_product_card_root;
      FrameLayout singleProductCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (singleProductCardRoot == null) {
        break missingId;
      }

      id = R.id.tv_now_price;
      PriceTextView tvNowPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, in the order btn_detail through
      // tv_product_name.
      return new ProductCardLayoutBinding(rootView, btnDetail, productIcon, iconContainer,
          singleProductCardLayout, singleProductCardRoot, tvNowPrice, tvProductName);
    }
    // getResourceName turns the numeric ID into its resource name, so a missing tv_now_price is
    // reported as a name ending in id/tv_now_price rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
