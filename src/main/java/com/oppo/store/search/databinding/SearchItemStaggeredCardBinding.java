/*
 * Binds the search_item_staggered_card layout, a ConstraintLayout root with a FrameLayout, a
 * Fresco SimpleDraweeView and seven TextViews, to final fields. Both inflate overloads inflate the
 * layout and pass the root to bind, and bind can also be called on a view that is already
 * inflated. bind checks the nine children one by one and stops at the first missing one, so a
 * returned binding always holds all of them. The fields are public and final, so callers read the
 * views directly, and getRoot returns the same root that bind was given.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.search.R;

public final class SearchItemStaggeredCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPhoneImg;

  @NonNull
  public final SimpleDraweeView searchProductImage;

  @NonNull
  public final TextView searchProductName;

  @NonNull
  public final TextView searchProductOriginPrice;

  @NonNull
  public final TextView searchProductOriginPriceSign;

  @NonNull
  public final TextView searchProductPriceSign;

  @NonNull
  public final TextView searchProductTruePrice;

  @NonNull
  public final TextView tvPhoneDescribe;

  @NonNull
  public final TextView tvProductLabel;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private SearchItemStaggeredCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPhoneImg, @NonNull SimpleDraweeView searchProductImage,
      @NonNull TextView searchProductName, @NonNull TextView searchProductOriginPrice,
      @NonNull TextView searchProductOriginPriceSign, @NonNull TextView searchProductPriceSign,
      @NonNull TextView searchProductTruePrice, @NonNull TextView tvPhoneDescribe,
      @NonNull TextView tvProductLabel) {
    this.rootView = rootView;
    this.flPhoneImg = flPhoneImg;
    this.searchProductImage = searchProductImage;
    this.searchProductName = searchProductName;
    this.searchProductOriginPrice = searchProductOriginPrice;
    this.searchProductOriginPriceSign = searchProductOriginPriceSign;
    this.searchProductPriceSign = searchProductPriceSign;
    this.searchProductTruePrice = searchProductTruePrice;
    this.tvPhoneDescribe = tvPhoneDescribe;
    this.tvProductLabel = tvProductLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemStaggeredCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemStaggeredCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but the root is attached only below. If
    // attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.search_item_staggered_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemStaggeredCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every check writes its id before calling findViewById, which searches the root and its
    // descendants. A break therefore leaves id pointing at the failing view. Each result is cast
    // to the declared type at assignment, so a view with the right id but the wrong class throws
    // ClassCastException instead.
    missingId: {
      id = R.id.fl_phone_img;
      FrameLayout flPhoneImg = rootView.findViewById(id);
      if (flPhoneImg == null) {
        break missingId;
      }

      // The field searchProductImage is looked up under the id search_product_iamge exactly as
      // spelled, so the layout must keep that id.
      id = R.id.search_product_iamge;
      SimpleDraweeView searchProductImage = rootView.findViewById(id);
      if (searchProductImage == null) {
        break missingId;
      }

      id = R.id.search_product_name;
      TextView searchProductName = rootView.findViewById(id);
      if (searchProductName == null) {
        break missingId;
      }

      id = R.id.search_product_origin_price;
      TextView searchProductOriginPrice = rootView.findViewById(id);
      if (searchProductOriginPrice == null) {
        break missingId;
      }

      id = R.id.search_product_origin_price_sign;
      TextView searchProductOriginPriceSign = rootView.findViewById(id);
      if (searchProductOriginPriceSign == null) {
        break missingId;
      }

      id = R.id.search_product_price_sign;
      TextView searchProductPriceSign = rootView.findViewById(id);
      if (searchProductPriceSign == null) {
        break missingId;
      }

      id = R.id.search_product_true_price;
      TextView searchProductTruePrice = rootView.findViewById(id);
      if (searchProductTruePrice == null) {
        break missingId;
      }

      id = R.id.tv_phone_describe;
      TextView tvPhoneDescribe = rootView.findViewById(id);
      if (tvPhoneDescribe == null) {
        break missingId;
      }

      id = R.id.tv_product_label;
      TextView tvProductLabel = rootView.findViewById(id);
      if (tvProductLabel == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast needs the inflated root to be a
      // ConstraintLayout.
      return new SearchItemStaggeredCardBinding((ConstraintLayout) rootView, flPhoneImg,
          searchProductImage, searchProductName, searchProductOriginPrice,
          searchProductOriginPriceSign, searchProductPriceSign, searchProductTruePrice,
          tvPhoneDescribe, tvProductLabel);
    }
    // getResourceName gives the full name, of the form package:id/entry. For example, a missing
    // tv_product_label produces "Missing required view with ID: " followed by that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
