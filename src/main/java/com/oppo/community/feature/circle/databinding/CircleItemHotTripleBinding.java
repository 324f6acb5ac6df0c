/*
 * Inflates the circle_item_hot_triple layout and binds its CardView root to a cover ImageView and
 * two TextViews. Instances come only from bind, which each inflate overload calls last. bind
 * checks the three IDs in order and throws naming the first one absent, so a returned binding has
 * no null fields.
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

public final class CircleItemHotTripleBinding implements ViewBinding {
  /**
   * Returned typed as CardView by getRoot.
   */
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView ivCircleCover;

  @NonNull
  public final TextView tvCircleName;

  @NonNull
  public final TextView tvMemberSum;

  private CircleItemHotTripleBinding(@NonNull CardView root, @NonNull ImageView ivCircleCover,
      @NonNull TextView tvCircleName, @NonNull TextView tvMemberSum) {
    this.root = root;
    this.ivCircleCover = ivCircleCover;
    this.tvCircleName = tvCircleName;
    this.tvMemberSum = tvMemberSum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CircleItemHotTripleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root's XML layout params are therefore
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemHotTripleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned view is the layout root. addView then
    // attaches it only on request, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.circle_item_hot_triple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemHotTripleBinding bind(@NonNull View rootView) {
    // Set before every lookup so that the failure path can name the missing view. If only
    // tv_member_sum is absent, the first two checks pass and tv_member_sum is reported.
    int id;
    missingId: {
      id = R.id.iv_circle_cover;
      ImageView ivCircleCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleCover == null) {
        break missingId;
      }

      id = R.id.tv_circle_name;
      TextView tvCircleName = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleName == null) {
        break missingId;
      }

      id = R.id.tv_member_sum;
      TextView tvMemberSum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberSum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CardView.
      return new CircleItemHotTripleBinding((CardView) rootView, ivCircleCover, tvCircleName,
          tvMemberSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
