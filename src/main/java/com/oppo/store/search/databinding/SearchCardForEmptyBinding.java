/*
 * Binds the search_card_for_empty layout, a ConstraintLayout card, to fourteen typed child
 * references: three LinearLayouts, two ImageViews and nine TextViews. inflate creates the view
 * tree and hands its root to bind. bind finds each child by id in a fixed order and builds the
 * binding only when all are present; otherwise it throws, naming the first missing id. Every field
 * is final, so one instance can be kept for the life of its view tree.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchCardForEmptyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field maps to the id of the same words in snake case, for example
   * homeCardInfoLayout to home_card_info_layout. Renaming an id therefore also means changing its
   * lookup in bind.
   */
  @NonNull
  public final LinearLayout homeCardInfoLayout;

  @NonNull
  public final LinearLayout liveCardStatusAnim;

  @NonNull
  public final TextView searchEmptyCardVipText;

  @NonNull
  public final LinearLayout searchLabelLayout;

  @NonNull
  public final ImageView searchProductBenefit;

  /**
   * The two ImageView fields have the same type, so swapping their ids in the layout would not be
   * caught here; only the id lookup tells them apart.
   */
  @NonNull
  public final ImageView searchProductImage;

  /**
   * The text fields below hold the name and price parts of the card. Each one is found only by its
   * own id, so their order in the layout does not matter.
   */
  @NonNull
  public final TextView searchProductName;

  @NonNull
  public final TextView searchProductOriginPrice;

  @NonNull
  public final TextView searchProductOriginPriceSign;

  @NonNull
  public final TextView searchProductPriceAfterText;

  @NonNull
  public final TextView searchProductPriceBeforeText;

  @NonNull
  public final TextView searchProductPriceSign;

  @NonNull
  public final TextView searchProductSecondName;

  @NonNull
  public final TextView searchProductTruePrice;

  /**
   * Private, so instances come only from bind, which passes only views it has found.
   */
  private SearchCardForEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout homeCardInfoLayout, @NonNull LinearLayout liveCardStatusAnim,
      @NonNull TextView searchEmptyCardVipText, @NonNull LinearLayout searchLabelLayout,
      @NonNull ImageView searchProductBenefit, @NonNull ImageView searchProductImage,
      @NonNull TextView searchProductName, @NonNull TextView searchProductOriginPrice,
      @NonNull TextView searchProductOriginPriceSign,
      @NonNull TextView searchProductPriceAfterText,
      @NonNull TextView searchProductPriceBeforeText, @NonNull TextView searchProductPriceSign,
      @NonNull TextView searchProductSecondName, @NonNull TextView searchProductTruePrice) {
    this.rootView = rootView;
    this.homeCardInfoLayout = homeCardInfoLayout;
    this.liveCardStatusAnim = liveCardStatusAnim;
    this.searchEmptyCardVipText = searchEmptyCardVipText;
    this.searchLabelLayout = searchLabelLayout;
    this.searchProductBenefit = searchProductBenefit;
    this.searchProductImage = searchProductImage;
    this.searchProductName = searchProductName;
    this.searchProductOriginPrice = searchProductOriginPrice;
    this.searchProductOriginPriceSign = searchProductOriginPriceSign;
    this.searchProductPriceAfterText = searchProductPriceAfterText;
    this.searchProductPriceBeforeText = searchProductPriceBeforeText;
    this.searchProductPriceSign = searchProductPriceSign;
    this.searchProductSecondName = searchProductSecondName;
    this.searchProductTruePrice = searchProductTruePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCardForEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCardForEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies LayoutParams and attaching happens below.
    // Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.search_card_for_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the newly inflated root, so a layout that lacks an expected id fails here, at
    // inflation time, not later at first use.
    return bind(root);
  }

  @NonNull
  public static SearchCardForEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order below, which is alphabetical by id name. With several views absent,
    // that order decides which id the exception names.
    missingId: {
      id = R.id.home_card_info_layout;
      // findViewById searches the root's whole subtree, so nested views are found. If an id
      // appears twice, the first match in traversal order is used.
      LinearLayout homeCardInfoLayout = rootView.findViewById(id);
      if (homeCardInfoLayout == null) {
        break missingId;
      }

      id = R.id.live_card_status_anim;
      LinearLayout liveCardStatusAnim = rootView.findViewById(id);
      if (liveCardStatusAnim == null) {
        break missingId;
      }

      id = R.id.search_empty_card_vip_text;
      TextView searchEmptyCardVipText = rootView.findViewById(id);
      if (searchEmptyCardVipText == null) {
        break missingId;
      }

      id = R.id.search_label_layout;
      LinearLayout searchLabelLayout = rootView.findViewById(id);
      if (searchLabelLayout == null) {
        break missingId;
      }

      id = R.id.search_product_benefit;
      // The ImageView type comes from the declared local. A view under this id of another type
      // throws ClassCastException instead of the missing-view error.
      ImageView searchProductBenefit = rootView.findViewById(id);
      if (searchProductBenefit == null) {
        break missingId;
      }

      id = R.id.search_product_image;
      ImageView searchProductImage = rootView.findViewById(id);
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

      id = R.id.search_product_price_after_text;
      TextView searchProductPriceAfterText = rootView.findViewById(id);
      if (searchProductPriceAfterText == null) {
        break missingId;
      }

      id = R.id.search_product_price_before_text;
      TextView searchProductPriceBeforeText = rootView.findViewById(id);
      if (searchProductPriceBeforeText == null) {
        break missingId;
      }

      id = R.id.search_product_price_sign;
      TextView searchProductPriceSign = rootView.findViewById(id);
      if (searchProductPriceSign == null) {
        break missingId;
      }

      id = R.id.search_product_second_name;
      TextView searchProductSecondName = rootView.findViewById(id);
      if (searchProductSecondName == null) {
        break missingId;
      }

      id = R.id.search_product_true_price;
      TextView searchProductTruePrice = rootView.findViewById(id);
      if (searchProductTruePrice == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The unchecked root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new SearchCardForEmptyBinding((ConstraintLayout) rootView, homeCardInfoLayout,
          liveCardStatusAnim, searchEmptyCardVipText, searchLabelLayout, searchProductBenefit,
          searchProductImage, searchProductName, searchProductOriginPrice,
          searchProductOriginPriceSign, searchProductPriceAfterText, searchProductPriceBeforeText,
          searchProductPriceSign, searchProductSecondName, searchProductTruePrice);
    }
    // Reached only through a break. The integer id becomes a resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown whichever view is missing, so callers see one exception
    // type for a mismatched layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
