/*
 * Binds circle_fragment_category, a ConstraintLayout root holding one RecyclerView found by
 * rv_category_circle_list. Both inflate overloads feed into bind, which looks up the list and, if
 * it is absent, throws a NullPointerException naming the ID. Otherwise bind casts the root and
 * constructs the binding, so an instance always has both references set.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.circle.R;

public final class CircleFragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The field name differs from its layout ID: categoryCircleList is filled from
   * rv_category_circle_list.
   */
  @NonNull
  public final RecyclerView categoryCircleList;

  private CircleFragmentCategoryBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView categoryCircleList) {
    this.root = root;
    this.categoryCircleList = categoryCircleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircleFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.circle_fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleFragmentCategoryBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id set to the ID that was just looked up, so the exception
    // below names exactly the missing view.
    missingId: {
      id = R.id.rv_category_circle_list;
      RecyclerView categoryCircleList = ViewBindings.findChildViewById(rootView, id);
      if (categoryCircleList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given view is not a
      // ConstraintLayout.
      return new CircleFragmentCategoryBinding((ConstraintLayout) rootView, categoryCircleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
