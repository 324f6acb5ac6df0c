/*
 * Gives typed access to the product card dialog layout, a ConstraintLayout root holding a
 * RecyclerView and a title TextView. The inflate overloads build
 * R.layout.post_detail_product_card_dialog and pass the root to bind. bind looks up
 * product_recyclerview before product_title and throws naming the first absent id, so an instance
 * exists only when both are present.
 */
package com.oppo.community.feature.post.databinding;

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

import com.oppo.community.feature.post.R;

public final class PostDetailProductCardDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView productRecyclerview;

  @NonNull
  public final TextView productTitle;

  private PostDetailProductCardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView productRecyclerview, @NonNull TextView productTitle) {
    this.rootView = rootView;
    this.productRecyclerview = productRecyclerview;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailProductCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailProductCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it shape the root's LayoutParams while keeping the
    // returned view the dialog root; attachment, when requested, is done by addView.
    View root = inflater.inflate(R.layout.post_detail_product_card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailProductCardDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // If both ids are absent, the message names product_recyclerview, since it is checked first.
      id = R.id.product_recyclerview;
      RecyclerView productRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (productRecyclerview == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other top element throws ClassCastException here.
      return new PostDetailProductCardDialogBinding((ConstraintLayout) rootView, productRecyclerview, productTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
