/*
 * Inflates the circle_item_own_circle layout and binds its ConstraintLayout root to a cover
 * ImageView and a name TextView. Both inflate overloads end in bind, the only path that constructs
 * an instance. bind therefore guarantees both child fields are present, or it throws with the
 * missing resource name.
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

public final class CircleItemOwnCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivCircleCover;

  @NonNull
  public final TextView tvCircleName;

  private CircleItemOwnCircleBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivCircleCover, @NonNull TextView tvCircleName) {
    this.root = root;
    this.ivCircleCover = ivCircleCover;
    this.tvCircleName = tvCircleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircleItemOwnCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root keeps none of its XML layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemOwnCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The optional addView keeps the root passed to bind
    // the same whichever path is taken, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.circle_item_own_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemOwnCircleBinding bind(@NonNull View rootView) {
    // Records which ID is being looked up. If the layout has iv_circle_cover but no
    // tv_circle_name, the error names tv_circle_name.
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CircleItemOwnCircleBinding((ConstraintLayout) rootView, ivCircleCover,
          tvCircleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
