/*
 * Binds circle_item_category_list, which holds a RecyclerView from rv_category_circle and
 * TextViews from tv_circle_all and tv_circle_own_title under a ConstraintLayout root. The TextView
 * IDs match those in CircleFragmentOwnBinding. bind resolves the IDs in order and throws on the
 * first missing one.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.circle.R;

public final class CircleItemCategoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same field name as in CircleFragmentCategoryBinding, but filled from rv_category_circle rather
   * than rv_category_circle_list.
   */
  @NonNull
  public final RecyclerView categoryCircleList;

  @NonNull
  public final TextView circleAll;

  @NonNull
  public final TextView circleOwnTitle;

  private CircleItemCategoryListBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView categoryCircleList, @NonNull TextView circleAll,
      @NonNull TextView circleOwnTitle) {
    this.root = root;
    this.categoryCircleList = categoryCircleList;
    this.circleAll = circleAll;
    this.circleOwnTitle = circleOwnTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircleItemCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. A true attachToParent needs a
    // non-null parent for the add below.
    View root = inflater.inflate(R.layout.circle_item_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemCategoryListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips construction, and id still identifies the lookup that
    // failed.
    missingId: {
      id = R.id.rv_category_circle;
      RecyclerView categoryCircleList = ViewBindings.findChildViewById(rootView, id);
      if (categoryCircleList == null) {
        break missingId;
      }

      id = R.id.tv_circle_all;
      TextView circleAll = ViewBindings.findChildViewById(rootView, id);
      if (circleAll == null) {
        break missingId;
      }

      // Example: if rv_category_circle and tv_circle_all are found but this ID is not, the
      // exception names tv_circle_own_title.
      id = R.id.tv_circle_own_title;
      TextView circleOwnTitle = ViewBindings.findChildViewById(rootView, id);
      if (circleOwnTitle == null) {
        break missingId;
      }

      return new CircleItemCategoryListBinding((ConstraintLayout) rootView, categoryCircleList,
          circleAll, circleOwnTitle);
    }
    // The message joins the fixed prefix with the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
