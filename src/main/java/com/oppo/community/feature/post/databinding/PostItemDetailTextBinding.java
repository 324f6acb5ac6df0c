/*
 * Binds the post_item_detail_text layout, whose root view is itself a PaikeDetailView with no
 * children looked up, so both the private root and the public detailView field point at that
 * single view.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.widget.PaikeDetailView;

public final class PostItemDetailTextBinding implements ViewBinding {
  @NonNull
  private final PaikeDetailView root;

  @NonNull
  public final PaikeDetailView detailView;

  private PostItemDetailTextBinding(@NonNull PaikeDetailView root,
      @NonNull PaikeDetailView detailView) {
    this.root = root;
    this.detailView = detailView;
  }

  @Override
  @NonNull
  public PaikeDetailView getRoot() {
    return root;
  }

  @NonNull
  public static PostItemDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemDetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.post_item_detail_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemDetailTextBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check the binding would be built with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here. detailView and root end up as the
    // same object.
    PaikeDetailView detailView = (PaikeDetailView) rootView;

    return new PostItemDetailTextBinding((PaikeDetailView) rootView, detailView);
  }
}
