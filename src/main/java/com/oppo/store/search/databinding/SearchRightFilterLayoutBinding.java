/*
 * Binds the right-side filter panel to typed fields: a FrameLayout root with confirm and reset
 * buttons and three included sections, brand, category and price. Each section view found by id is
 * handed on to SearchTabLayoutBinding.bind, so a section that lacks its own inner list or tips
 * view fails inside that nested call. bind checks the five ids in a fixed order and throws an
 * exception for the first missing one.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchRightFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a nested binding over the brand section's view, not a plain view. Its inner
   * RecyclerView and tips text are reached through it.
   */
  @NonNull
  public final SearchTabLayoutBinding brandTab;

  @NonNull
  public final SearchTabLayoutBinding categoryTab;

  @NonNull
  public final Button filterConfirmButton;

  @NonNull
  public final Button filterResetButton;

  @NonNull
  public final SearchTabLayoutBinding priceTab;

  private SearchRightFilterLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SearchTabLayoutBinding brandTab, @NonNull SearchTabLayoutBinding categoryTab,
      @NonNull Button filterConfirmButton, @NonNull Button filterResetButton,
      @NonNull SearchTabLayoutBinding priceTab) {
    this.rootView = rootView;
    this.brandTab = brandTab;
    this.categoryTab = categoryTab;
    this.filterConfirmButton = filterConfirmButton;
    this.filterResetButton = filterResetButton;
    this.priceTab = priceTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRightFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the panel is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRightFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below and only on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_right_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRightFilterLayoutBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports it.
    int id;
    missingId: {
      id = R.id.brand;
      View brand = rootView.findViewById(id);
      if (brand == null) {
        break missingId;
      }
      // The nested bind throws its own exception if the section lacks tab_rv or tv_tips. In that
      // case the message names the inner id, for example tab_rv, rather than brand, because this
      // method's id is never used.
      SearchTabLayoutBinding brandTab = SearchTabLayoutBinding.bind(brand);

      id = R.id.category;
      View category = rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }
      SearchTabLayoutBinding categoryTab = SearchTabLayoutBinding.bind(category);

      id = R.id.filter_confirm;
      Button filterConfirmButton = rootView.findViewById(id);
      if (filterConfirmButton == null) {
        break missingId;
      }

      id = R.id.filter_reset;
      Button filterResetButton = rootView.findViewById(id);
      if (filterResetButton == null) {
        break missingId;
      }

      // R.id.price is looked up only under this panel's root, so a view with the same id elsewhere
      // in the screen is not found here.
      id = R.id.price;
      View price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }
      SearchTabLayoutBinding priceTab = SearchTabLayoutBinding.bind(price);

      // The cast throws ClassCastException if the root is not a FrameLayout, after all three
      // nested binds have already run.
      return new SearchRightFilterLayoutBinding((FrameLayout) rootView, brandTab, categoryTab,
          filterConfirmButton, filterResetButton, priceTab);
    }
    // This line is reached only by a break from one of this method's own lookups, so it names
    // brand, category, filter_confirm, filter_reset or price.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
