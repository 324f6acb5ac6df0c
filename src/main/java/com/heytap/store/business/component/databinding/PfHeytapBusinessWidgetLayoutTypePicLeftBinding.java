/*
 * Holds four views found in the layout pf_heytap_business_widget_layout_type_pic_left: a
 * background ImageView, an OStoreHeaderView, an OStoreGestureSolveRecyclerView and a
 * ConstraintLayout. inflate adds the layout's views to a required parent and then calls bind on
 * that parent, so the parent becomes the binding's root. bind looks the views up one at a time in
 * a fixed order and builds the binding only when all four are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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

public final class PfHeytapBusinessWidgetLayoutTypePicLeftBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView storeNavigationBg;

  @NonNull
  public final OStoreHeaderView storeNavigationHeader;

  @NonNull
  public final OStoreGestureSolveRecyclerView storeNavigationRv;

  @NonNull
  public final ConstraintLayout storePagingNavigation;

  private PfHeytapBusinessWidgetLayoutTypePicLeftBinding(@NonNull View rootView,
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
    // Returns the view given to bind; after inflate this is the caller's parent, not a view from
    // the layout.
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutTypePicLeftBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here, with the message
    // "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    int i = R.layout.pf_heytap_business_widget_layout_type_pic_left;
    // Because the root is non-null, LayoutInflater attaches the new views to parent; the returned
    // view is ignored because bind searches parent.
    inflater.inflate(i, parent);
    return bind(parent);
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutTypePicLeftBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.store_navigation_bg;
      // Only descendants of rootView are searched, so rootView itself can never match an id.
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

      return new PfHeytapBusinessWidgetLayoutTypePicLeftBinding(rootView, storeNavigationBg, storeNavigationHeader,
          storeNavigationRv, storePagingNavigation);
    }
    // Example: if store_navigation_bg and store_navigation_header are found but
    // store_navigation_rv is not, id holds R.id.store_navigation_rv and the message ends with that
    // resource's full name; store_paging_navigation is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
