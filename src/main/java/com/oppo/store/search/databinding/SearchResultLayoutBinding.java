/*
 * Binds the search result screen to typed fields: a RelativeLayout root holding sort controls, a
 * filter bar, an empty-result panel, a reset button and the result RecyclerView. inflate builds
 * the view tree from the layout resource and passes the root to bind. bind looks up fifteen views
 * by id in a fixed order and stops at the first one that is missing, throwing an exception that
 * names it. One field is filled without a lookup, by reusing the root itself. All fields are final
 * and point into the one inflated hierarchy.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchResultLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyTips;

  @NonNull
  public final TextView filter;

  @NonNull
  public final ConstraintLayout filterEmptyLayout;

  @NonNull
  public final ImageView changeButtonImage;

  @NonNull
  public final TextView newest;

  @NonNull
  public final TextView price;

  @NonNull
  public final Button priceDown;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final Button priceTop;

  @NonNull
  public final Button resetFilterButton;

  @NonNull
  public final ImageView returnToButton;

  /**
   * This is the same object as rootView, exposed publicly with the RelativeLayout type; bind fills
   * it by casting the root.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final LinearLayout topFilterLayout;

  @NonNull
  public final TextView comprehensiveTab;

  /**
   * Private so that every instance comes from bind, after all the lookups have succeeded.
   */
  private SearchResultLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emptyImage, @NonNull TextView emptyTips, @NonNull TextView filter,
      @NonNull ConstraintLayout filterEmptyLayout, @NonNull ImageView changeButtonImage,
      @NonNull TextView newest, @NonNull TextView price, @NonNull Button priceDown,
      @NonNull ConstraintLayout priceLayout, @NonNull Button priceTop,
      @NonNull Button resetFilterButton, @NonNull ImageView returnToButton,
      @NonNull RelativeLayout layoutRoot, @NonNull RecyclerView searchResultList,
      @NonNull LinearLayout topFilterLayout, @NonNull TextView comprehensiveTab) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyTips = emptyTips;
    this.filter = filter;
    this.filterEmptyLayout = filterEmptyLayout;
    this.changeButtonImage = changeButtonImage;
    this.newest = newest;
    this.price = price;
    this.priceDown = priceDown;
    this.priceLayout = priceLayout;
    this.priceTop = priceTop;
    this.resetFilterButton = resetFilterButton;
    this.returnToButton = returnToButton;
    this.layoutRoot = layoutRoot;
    this.searchResultList = searchResultList;
    this.topFilterLayout = topFilterLayout;
    this.comprehensiveTab = comprehensiveTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params. Attaching waits for addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.search_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultLayoutBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports it.
    int id;
    missingId: {
      // The order of the lookups decides which id gets reported: if both empty_img and zonghe are
      // missing, only empty_img appears in the exception. findViewById also checks the root view
      // itself, not only its children.
      id = R.id.empty_img;
      ImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_tips;
      TextView emptyTips = rootView.findViewById(id);
      if (emptyTips == null) {
        break missingId;
      }

      id = R.id.filter;
      TextView filter = rootView.findViewById(id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_empty_layout;
      ConstraintLayout filterEmptyLayout = rootView.findViewById(id);
      if (filterEmptyLayout == null) {
        break missingId;
      }

      id = R.id.iv_change_btn;
      ImageView changeButtonImage = rootView.findViewById(id);
      if (changeButtonImage == null) {
        break missingId;
      }

      id = R.id.newest;
      TextView newest = rootView.findViewById(id);
      if (newest == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_down;
      Button priceDown = rootView.findViewById(id);
      if (priceDown == null) {
        break missingId;
      }

      id = R.id.price_layout;
      ConstraintLayout priceLayout = rootView.findViewById(id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.price_top;
      Button priceTop = rootView.findViewById(id);
      if (priceTop == null) {
        break missingId;
      }

      id = R.id.result_reset_filter_btn;
      Button resetFilterButton = rootView.findViewById(id);
      if (resetFilterButton == null) {
        break missingId;
      }

      id = R.id.return_to_btn;
      ImageView returnToButton = rootView.findViewById(id);
      if (returnToButton == null) {
        break missingId;
      }

      // This step is a cast, not a lookup, so id is left unchanged. A root that is not a
      // RelativeLayout throws ClassCastException here, before the remaining lookups run.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.search_result_rv;
      RecyclerView searchResultList = rootView.findViewById(id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.top_filter_layout;
      LinearLayout topFilterLayout = rootView.findViewById(id);
      if (topFilterLayout == null) {
        break missingId;
      }

      id = R.id.zonghe;
      TextView comprehensiveTab = rootView.findViewById(id);
      if (comprehensiveTab == null) {
        break missingId;
      }

      // By this point all fifteen lookups have returned non-null views. rootView and layoutRoot
      // receive the same root object.
      return new SearchResultLayoutBinding((RelativeLayout) rootView, emptyImage, emptyTips, filter,
          filterEmptyLayout, changeButtonImage, newest, price, priceDown, priceLayout, priceTop,
          resetFilterButton, returnToButton, layoutRoot, searchResultList, topFilterLayout,
          comprehensiveTab);
    }
    // This line is reached only by a break, with id holding the failed lookup. For example, a
    // missing search_result_rv gives a message ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
