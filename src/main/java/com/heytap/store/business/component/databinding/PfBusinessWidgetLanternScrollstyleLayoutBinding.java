/*
 * Binds a scrolling layout with a header, background image, navigation container, scroll indicator
 * and a gesture-handling recycler inside a frame. The layout is inflated directly into a caller's
 * container, and that container is what bind searches and what getRoot returns. bind resolves six
 * children in a fixed order and stops at the first one absent. A binding is created only when
 * every child is present; otherwise a NullPointerException carries the resource name of the first
 * missing ID.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.view.OStoreHeaderView;
import com.heytap.store.business.component.widget.OStoreGestureSolveRecyclerView;
import com.heytap.store.business.component.widget.OStoreScrollIndicatorView;

/**
 * Each public field holds the child found under the matching ID, so callers reach the views
 * without their own lookups. The fields are final and set once in the private constructor, so they
 * cannot be swapped after binding.
 */
public final class PfBusinessWidgetLanternScrollstyleLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OStoreScrollIndicatorView scrollIndicator;

  @NonNull
  public final FrameLayout flScrollRecycler;

  @NonNull
  public final OStoreGestureSolveRecyclerView recycler;

  @NonNull
  public final ImageView storeNavigationBg;

  @NonNull
  public final OStoreHeaderView storeNavigationHeader;

  @NonNull
  public final ConstraintLayout storePagingNavigation;

  private PfBusinessWidgetLanternScrollstyleLayoutBinding(@NonNull View rootView,
      @NonNull OStoreScrollIndicatorView scrollIndicator,
      @NonNull FrameLayout flScrollRecycler,
      @NonNull OStoreGestureSolveRecyclerView recycler,
      @NonNull ImageView storeNavigationBg,
      @NonNull OStoreHeaderView storeNavigationHeader,
      @NonNull ConstraintLayout storePagingNavigation) {
    this.rootView = rootView;
    this.scrollIndicator = scrollIndicator;
    this.flScrollRecycler = flScrollRecycler;
    this.recycler = recycler;
    this.storeNavigationBg = storeNavigationBg;
    this.storeNavigationHeader = storeNavigationHeader;
    this.storePagingNavigation = storePagingNavigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfBusinessWidgetLanternScrollstyleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check rejects a null container before any inflation, because the views have
    // nowhere to be attached without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root with no attach flag makes LayoutInflater add the inflated views
    // to parent immediately.
    inflater.inflate(R.layout.pf_business_widget_lantern_scrollstyle_layout, parent);
    // Binding parent means its subtree is searched for the six IDs and parent itself is kept as
    // the root view.
    return bind(parent);
  }

  @NonNull
  public static PfBusinessWidgetLanternScrollstyleLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID left in id.
    int id;
    // The block runs top to bottom; the first null result jumps past the return, leaving id set to
    // the view that was not found. If the recycler and header are both absent, the message names
    // the recycler, because its lookup comes first.
    missingId: {
      // The field fed by this ID is scrollIndicator, so the ID's name and the field's name do not
      // match; renaming either side must keep this pairing.
      id = R.id.cv_ostoreView;
      OStoreScrollIndicatorView scrollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicator == null) {
        break missingId;
      }

      id = R.id.fl_scroll_recycler;
      FrameLayout flScrollRecycler = ViewBindings.findChildViewById(rootView, id);
      if (flScrollRecycler == null) {
        break missingId;
      }

      id = R.id.recycler;
      OStoreGestureSolveRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.store_navigation_bg;
      ImageView storeNavigationBg = ViewBindings.findChildViewById(rootView, id);
      if (storeNavigationBg == null) {
        break missingId;
      }

      id = R.id.store_navigation_header;
      OStoreHeaderView storeNavigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (storeNavigationHeader == null) {
        break missingId;
      }

      id = R.id.store_paging_navigation;
      ConstraintLayout storePagingNavigation = ViewBindings.findChildViewById(rootView, id);
      if (storePagingNavigation == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded, so every field of the new binding refers to
      // a view that was found.
      return new PfBusinessWidgetLanternScrollstyleLayoutBinding(rootView, scrollIndicator,
          flScrollRecycler, recycler, storeNavigationBg, storeNavigationHeader,
          storePagingNavigation);
    }
    // The numeric ID is converted to its full resource name for the message, which keeps the
    // failure readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
