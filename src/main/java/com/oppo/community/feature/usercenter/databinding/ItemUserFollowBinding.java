/*
 * Gives typed access to the child views of the item_user_follow layout. Either inflate overload
 * inflates that layout and passes its root to bind, which finds each child by id and hands them
 * all to the private constructor. bind can also be called on a view that was inflated elsewhere.
 * Every field is final and set once, so an instance holds the views found at bind time. A missing
 * id fails at bind with a NullPointerException that names it.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.usercenter.R;

public final class ItemUserFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout followClickArea;

  @NonNull
  public final ImageView ivFollowHead;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSex;

  private ItemUserFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout followClickArea, @NonNull ImageView ivFollowHead,
      @NonNull TextView tvAddress, @NonNull TextView tvFollow, @NonNull TextView tvName,
      @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.followClickArea = followClickArea;
    this.ivFollowHead = ivFollowHead;
    this.tvAddress = tvAddress;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere, so
    // the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that it generates layout params for the root, but attaching is left
    // to the next step and happens only when asked. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_user_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserFollowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this block and skips the return. id still holds the id
    // being searched, for example R.id.tv_name when the first four children were found.
    missingId: {
      id = R.id.follow_click_area;
      FrameLayout followClickArea = ViewBindings.findChildViewById(rootView, id);
      if (followClickArea == null) {
        break missingId;
      }

      id = R.id.iv_follow_head;
      ImageView ivFollowHead = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowHead == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ItemUserFollowBinding((ConstraintLayout) rootView, followClickArea, ivFollowHead,
          tvAddress, tvFollow, tvName, tvSex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
