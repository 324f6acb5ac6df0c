/*
 * Wraps a RelativeLayout root whose one required child is a RecyclerView exposed as imageGrid;
 * inflate delegates to bind, which either returns the holder or throws if that child is absent.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;

public final class PostItemPictureNormalGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView imageGrid;

  private PostItemPictureNormalGridBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView imageGrid) {
    this.rootView = rootView;
    this.imageGrid = imageGrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemPictureNormalGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemPictureNormalGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the parent is only used to resolve layout
    // params during inflation.
    View root = inflater.inflate(R.layout.post_item_picture_normal_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemPictureNormalGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rlv_imgs;
      RecyclerView imageGrid = ViewBindings.findChildViewById(rootView, id);
      if (imageGrid == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds; a root that is not a RelativeLayout throws
      // ClassCastException here rather than the missing-view error.
      return new PostItemPictureNormalGridBinding((RelativeLayout) rootView, imageGrid);
    }
    // getResourceName turns the numeric id into its package:id/name form so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
