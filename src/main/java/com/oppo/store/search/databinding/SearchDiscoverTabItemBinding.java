/*
 * Binds the search_discover_tab_item layout to typed fields: a ConstraintLayout root holding two
 * TextViews. The inflate overloads inflate the layout and then hand the root to bind, and bind can
 * also be called on a view that is already inflated. bind finds every required child by id and
 * either returns a complete binding or throws, so no field of a returned instance is null.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchDiscoverTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView suffixIcon;

  @NonNull
  public final TextView tvDiscoverTitle;

  private SearchDiscoverTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView suffixIcon, @NonNull TextView tvDiscoverTitle) {
    this.rootView = rootView;
    this.suffixIcon = suffixIcon;
    this.tvDiscoverTitle = tvDiscoverTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDiscoverTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDiscoverTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply to the new root, and attaching is
    // left to the next step. When attachToParent is true, parent must be non-null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.search_discover_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDiscoverTabItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so after a break id names the first view not
    // found. For example, if suffix_icon is found but tv_discover_title is not, the exception
    // names tv_discover_title.
    missingId: {
      id = R.id.suffix_icon;
      TextView suffixIcon = rootView.findViewById(id);
      if (suffixIcon == null) {
        break missingId;
      }

      id = R.id.tv_discover_title;
      TextView tvDiscoverTitle = rootView.findViewById(id);
      if (tvDiscoverTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when both
      // children were found.
      return new SearchDiscoverTabItemBinding((ConstraintLayout) rootView, suffixIcon,
          tvDiscoverTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
