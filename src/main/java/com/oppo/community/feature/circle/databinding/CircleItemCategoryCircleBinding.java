/*
 * Binds circle_item_category_circle, a ConstraintLayout root with an ImageView from
 * iv_circle_cover and TextViews from tv_circle_name and tv_member_sum. It uses the same three IDs
 * and child types as CircleItemHotDoubleBinding, but with a ConstraintLayout root instead of a
 * CardView. bind checks the IDs in order and builds the binding only when all are present.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.circle.R;

public final class CircleItemCategoryCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * circleCover, circleName and memberSum come from iv_circle_cover, tv_circle_name and
   * tv_member_sum respectively.
   */
  @NonNull
  public final ImageView circleCover;

  @NonNull
  public final TextView circleName;

  @NonNull
  public final TextView memberSum;

  private CircleItemCategoryCircleBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView circleCover, @NonNull TextView circleName, @NonNull TextView memberSum) {
    this.root = root;
    this.circleCover = circleCover;
    this.circleName = circleName;
    this.memberSum = memberSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircleItemCategoryCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemCategoryCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent by hand only when attachToParent is true, so a null parent
    // is allowed only with false.
    View root = inflater.inflate(R.layout.circle_item_category_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemCategoryCircleBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id keeps the ID of the lookup that returned null, and control falls to the
    // exception below.
    missingId: {
      id = R.id.iv_circle_cover;
      ImageView circleCover = ViewBindings.findChildViewById(rootView, id);
      if (circleCover == null) {
        break missingId;
      }

      id = R.id.tv_circle_name;
      TextView circleName = ViewBindings.findChildViewById(rootView, id);
      if (circleName == null) {
        break missingId;
      }

      // Example: if the cover and name are found but tv_member_sum is missing, id is tv_member_sum
      // here, and the error names that entry.
      id = R.id.tv_member_sum;
      TextView memberSum = ViewBindings.findChildViewById(rootView, id);
      if (memberSum == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException even when
      // every child was found.
      return new CircleItemCategoryCircleBinding((ConstraintLayout) rootView, circleCover,
          circleName, memberSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
