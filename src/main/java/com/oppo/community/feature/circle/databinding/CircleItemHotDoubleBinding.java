/*
 * Binds circle_item_hot_double, a CardView root holding an ImageView from iv_circle_cover and
 * TextViews from tv_circle_name and tv_member_sum. bind checks the three IDs in that order and
 * throws a NullPointerException naming the first one missing. Once all are found, it casts the
 * root to CardView and builds the binding.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.circle.R;

public final class CircleItemHotDoubleBinding implements ViewBinding {
  /**
   * getRoot() returns this typed as CardView, so callers can use card APIs without casting.
   */
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView circleCover;

  @NonNull
  public final TextView circleName;

  @NonNull
  public final TextView memberSum;

  private CircleItemHotDoubleBinding(@NonNull CardView root, @NonNull ImageView circleCover,
      @NonNull TextView circleName, @NonNull TextView memberSum) {
    this.root = root;
    this.circleCover = circleCover;
    this.circleName = circleName;
    this.memberSum = memberSum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CircleItemHotDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemHotDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.circle_item_hot_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemHotDoubleBinding bind(@NonNull View rootView) {
    int id;
    // A break exits with id equal to the failed lookup's ID, which the error path below reports.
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

      // Example: if the cover and name resolve but tv_member_sum does not, id is tv_member_sum and
      // the message names it.
      id = R.id.tv_member_sum;
      TextView memberSum = ViewBindings.findChildViewById(rootView, id);
      if (memberSum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new CircleItemHotDoubleBinding((CardView) rootView, circleCover, circleName,
          memberSum);
    }
    // getResourceName yields the package:type/entry name appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
