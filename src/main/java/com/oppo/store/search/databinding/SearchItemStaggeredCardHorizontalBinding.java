/*
 * Binds the search_item_staggered_card_horizontal layout, a ConstraintLayout root with 23 required
 * child views, to public final fields. The inflate overloads inflate the layout and call bind, and
 * bind can also be used on a root that is already inflated, for example a recycled item view. bind
 * looks up the children in a fixed order and returns a binding only if every one is found;
 * otherwise it throws with the name of the first missing id. The children include three
 * params/sub-params TextView pairs, two divider views, a nested ConstraintLayout, a label
 * LinearLayout, a Fresco SimpleDraweeView and a plain ImageView for the product picture.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.search.R;

public final class SearchItemStaggeredCardHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstParams;

  @NonNull
  public final TextView firstSubParams;

  /**
   * Typed as plain View, so any widget with this id is accepted and no class check beyond View
   * applies. The same holds for paramsLineTwo.
   */
  @NonNull
  public final View paramsLineOne;

  @NonNull
  public final View paramsLineTwo;

  @NonNull
  public final TextView productComment;

  /**
   * A nested ConstraintLayout found by its own id, separate from rootView. It is not the root,
   * unlike rootLayout in the no-content binding.
   */
  @NonNull
  public final ConstraintLayout productParams;

  @NonNull
  public final TextView searchEmptyCardVipText;

  @NonNull
  public final LinearLayout searchLabelLayout;

  @NonNull
  public final SimpleDraweeView searchProductBenefit;

  /**
   * A plain ImageView, while searchProductBenefit is a SimpleDraweeView. Image loading must
   * therefore go through different APIs for these two fields.
   */
  @NonNull
  public final ImageView searchProductImage;

  @NonNull
  public final TextView searchProductName;

  @NonNull
  public final TextView searchProductNameBg;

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

  @NonNull
  public final TextView secondParams;

  @NonNull
  public final TextView secondSubParams;

  @NonNull
  public final TextView thirdParams;

  @NonNull
  public final TextView thirdSubParams;

  /**
   * The arguments follow the same order as the lookups in bind. Because most of them are TextView,
   * swapping two TextView arguments here would compile but leave fields pointing at the wrong
   * views.
   */
  private SearchItemStaggeredCardHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstParams, @NonNull TextView firstSubParams, @NonNull View paramsLineOne,
      @NonNull View paramsLineTwo, @NonNull TextView productComment,
      @NonNull ConstraintLayout productParams, @NonNull TextView searchEmptyCardVipText,
      @NonNull LinearLayout searchLabelLayout, @NonNull SimpleDraweeView searchProductBenefit,
      @NonNull ImageView searchProductImage, @NonNull TextView searchProductName,
      @NonNull TextView searchProductNameBg, @NonNull TextView searchProductOriginPrice,
      @NonNull TextView searchProductOriginPriceSign,
      @NonNull TextView searchProductPriceAfterText,
      @NonNull TextView searchProductPriceBeforeText, @NonNull TextView searchProductPriceSign,
      @NonNull TextView searchProductSecondName, @NonNull TextView searchProductTruePrice,
      @NonNull TextView secondParams, @NonNull TextView secondSubParams,
      @NonNull TextView thirdParams, @NonNull TextView thirdSubParams) {
    this.rootView = rootView;
    this.firstParams = firstParams;
    this.firstSubParams = firstSubParams;
    this.paramsLineOne = paramsLineOne;
    this.paramsLineTwo = paramsLineTwo;
    this.productComment = productComment;
    this.productParams = productParams;
    this.searchEmptyCardVipText = searchEmptyCardVipText;
    this.searchLabelLayout = searchLabelLayout;
    this.searchProductBenefit = searchProductBenefit;
    this.searchProductImage = searchProductImage;
    this.searchProductName = searchProductName;
    this.searchProductNameBg = searchProductNameBg;
    this.searchProductOriginPrice = searchProductOriginPrice;
    this.searchProductOriginPriceSign = searchProductOriginPriceSign;
    this.searchProductPriceAfterText = searchProductPriceAfterText;
    this.searchProductPriceBeforeText = searchProductPriceBeforeText;
    this.searchProductPriceSign = searchProductPriceSign;
    this.searchProductSecondName = searchProductSecondName;
    this.searchProductTruePrice = searchProductTruePrice;
    this.secondParams = secondParams;
    this.secondSubParams = secondSubParams;
    this.thirdParams = thirdParams;
    this.thirdSubParams = thirdSubParams;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemStaggeredCardHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemStaggeredCardHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches; attaching happens only
    // through the explicit addView. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.search_item_staggered_card_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemStaggeredCardHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in alphabetical order of id. When several views are missing, the exception
    // reports only the first in that order, for example first_params before product_comment. Each
    // findViewById result is cast to the declared type at assignment, so a view with the right id
    // but the wrong class throws ClassCastException rather than reaching the missing-id path.
    missingId: {
      id = R.id.first_params;
      TextView firstParams = rootView.findViewById(id);
      if (firstParams == null) {
        break missingId;
      }

      id = R.id.first_sub_params;
      TextView firstSubParams = rootView.findViewById(id);
      if (firstSubParams == null) {
        break missingId;
      }

      id = R.id.params_line_one;
      View paramsLineOne = rootView.findViewById(id);
      if (paramsLineOne == null) {
        break missingId;
      }

      id = R.id.params_line_two;
      View paramsLineTwo = rootView.findViewById(id);
      if (paramsLineTwo == null) {
        break missingId;
      }

      id = R.id.product_comment;
      TextView productComment = rootView.findViewById(id);
      if (productComment == null) {
        break missingId;
      }

      // A ConstraintLayout is required here. A different view type with the id product_params
      // throws ClassCastException at this assignment.
      id = R.id.product_params;
      ConstraintLayout productParams = rootView.findViewById(id);
      if (productParams == null) {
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
      SimpleDraweeView searchProductBenefit = rootView.findViewById(id);
      if (searchProductBenefit == null) {
        break missingId;
      }

      // Uses search_product_image spelled normally, unlike the staggered card binding, where the
      // same field name comes from search_product_iamge.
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

      id = R.id.search_product_name_bg;
      TextView searchProductNameBg = rootView.findViewById(id);
      if (searchProductNameBg == null) {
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

      // search_product_true_price is checked before second_params because "search" sorts before
      // "second". Adding a new view means keeping this sequence in step with the constructor
      // arguments.
      id = R.id.search_product_true_price;
      TextView searchProductTruePrice = rootView.findViewById(id);
      if (searchProductTruePrice == null) {
        break missingId;
      }

      id = R.id.second_params;
      TextView secondParams = rootView.findViewById(id);
      if (secondParams == null) {
        break missingId;
      }

      id = R.id.second_sub_params;
      TextView secondSubParams = rootView.findViewById(id);
      if (secondSubParams == null) {
        break missingId;
      }

      id = R.id.third_params;
      TextView thirdParams = rootView.findViewById(id);
      if (thirdParams == null) {
        break missingId;
      }

      id = R.id.third_sub_params;
      TextView thirdSubParams = rootView.findViewById(id);
      if (thirdSubParams == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. The root cast fails with ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new SearchItemStaggeredCardHorizontalBinding((ConstraintLayout) rootView, firstParams,
          firstSubParams, paramsLineOne, paramsLineTwo, productComment, productParams,
          searchEmptyCardVipText, searchLabelLayout, searchProductBenefit, searchProductImage,
          searchProductName, searchProductNameBg, searchProductOriginPrice,
          searchProductOriginPriceSign, searchProductPriceAfterText, searchProductPriceBeforeText,
          searchProductPriceSign, searchProductSecondName, searchProductTruePrice, secondParams,
          secondSubParams, thirdParams, thirdSubParams);
    }
    // getResourceName turns the stored int into the full name, of the form package:id/entry, so
    // the message identifies which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
