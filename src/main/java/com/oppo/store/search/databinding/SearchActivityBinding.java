/*
 * Binds the search_activity layout, whose root is a DrawerLayout, to typed references. inflate
 * builds the view tree and passes its root to bind. bind looks up each required child by id, wraps
 * the two included sub-layouts in their own binding classes, and throws if any id is absent. Once
 * built, every field is final and non-null.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the same object as rootView; bind casts the root once and passes it for both
   * parameters.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout searchFrameLayout;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * Built by SearchRightFilterLayoutBinding.bind from the view found under search_nav_right_view,
   * so the views inside it are checked by that class.
   */
  @NonNull
  public final SearchRightFilterLayoutBinding searchNavRightView;

  @NonNull
  public final SearchView2LayoutBinding searchView;

  private SearchActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout searchFrameLayout, @NonNull LinearLayout searchLayout,
      @NonNull SearchRightFilterLayoutBinding searchNavRightView,
      @NonNull SearchView2LayoutBinding searchView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.searchFrameLayout = searchFrameLayout;
    this.searchLayout = searchLayout;
    this.searchNavRightView = searchNavRightView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies LayoutParams and attaching happens below.
    // Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    // Each step stores its id before the lookup. A break therefore leaves id naming the first
    // missing view, and the lookups after it never run.
    missingId: {
      id = R.id.search_frame_layout;
      FrameLayout searchFrameLayout = rootView.findViewById(id);
      if (searchFrameLayout == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_nav_right_view;
      View searchNavRightView = rootView.findViewById(id);
      if (searchNavRightView == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found, before search_view is checked,
      // so a failure inside it is raised before a missing search_view is.
      SearchRightFilterLayoutBinding binding_searchNavRightView = SearchRightFilterLayoutBinding.bind(searchNavRightView);

      id = R.id.search_view;
      View searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }
      SearchView2LayoutBinding binding_searchView = SearchView2LayoutBinding.bind(searchView);

      return new SearchActivityBinding((DrawerLayout) rootView, drawerLayout, searchFrameLayout,
          searchLayout, binding_searchNavRightView, binding_searchView);
    }
    // getResourceName turns the integer id into a readable resource name for the message. It runs
    // only on the break path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
