/*
 * Holds four views from the layout pf_heytap_business_widget_layout_type_pic_up_large_screen: a
 * background ImageView, an OStoreHeaderView, an OStoreGestureSolveRecyclerView and a
 * ConstraintLayout. These are the same ids and types, looked up in the same order, as in
 * PfHeytapBusinessWidgetLayoutTypePicLeftBinding; only the layout resource differs. inflate
 * attaches the layout to a required parent and binds that parent. bind returns a binding only when
 * every id is found, and otherwise throws a NullPointerException that names the first one missing.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.view.OStoreHeaderView;
import com.heytap.store.business.component.widget.OStoreGestureSolveRecyclerView;

public final class PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  /**
   * Field names mirror the ids in camel case; storeNavigationRv is R.id.store_navigation_rv.
   */
  @NonNull
  public final ImageView storeNavigationBg;

  @NonNull
  public final OStoreHeaderView storeNavigationHeader;

  @NonNull
  public final OStoreGestureSolveRecyclerView storeNavigationRv;

  @NonNull
  public final ConstraintLayout storePagingNavigation;

  private PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding(@NonNull View rootView,
      @NonNull ImageView storeNavigationBg, @NonNull OStoreHeaderView storeNavigationHeader,
      @NonNull OStoreGestureSolveRecyclerView storeNavigationRv,
      @NonNull ConstraintLayout storePagingNavigation) {
    this.rootView = rootView;
    this.storeNavigationBg = storeNavigationBg;
    this.storeNavigationHeader = storeNavigationHeader;
    this.storeNavigationRv = storeNavigationRv;
    this.storePagingNavigation = storePagingNavigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate, this is the parent container the caller supplied.
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent would otherwise fail inside the inflater; it is turned into a
    // NullPointerException with the message "parent" instead.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    int i = R.layout.pf_heytap_business_widget_layout_type_pic_up_large_screen;
    // Attaches the new views to parent, since the root argument is non-null; bind then runs on
    // parent rather than on the returned view.
    inflater.inflate(i, parent);
    return bind(parent);
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding bind(@NonNull View rootView) {
    // Tracks which lookup is running, so the message after the labelled block can name the one
    // that failed.
    int id;
    missingId: {
      id = R.id.store_navigation_bg;
      // Searches the children of rootView and their subtrees; a rootView that is not a ViewGroup
      // finds nothing.
      ImageView storeNavigationBg = ViewBindings.findChildViewById(rootView, id);
      if (storeNavigationBg == null) {
        break missingId;
      }

      id = R.id.store_navigation_header;
      OStoreHeaderView storeNavigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (storeNavigationHeader == null) {
        break missingId;
      }

      id = R.id.store_navigation_rv;
      OStoreGestureSolveRecyclerView storeNavigationRv = ViewBindings.findChildViewById(rootView, id);
      if (storeNavigationRv == null) {
        break missingId;
      }

      id = R.id.store_paging_navigation;
      ConstraintLayout storePagingNavigation = ViewBindings.findChildViewById(rootView, id);
      if (storePagingNavigation == null) {
        break missingId;
      }

      // All four views were found, so every @NonNull field receives a real view.
      return new PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding(rootView, storeNavigationBg,
          storeNavigationHeader, storeNavigationRv, storePagingNavigation);
    }
    // Example: with a missing store_paging_navigation, the first three lookups succeed, id is left
    // at R.id.store_paging_navigation, and getResourceName turns it into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
