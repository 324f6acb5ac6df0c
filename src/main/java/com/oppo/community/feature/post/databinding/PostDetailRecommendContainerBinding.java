/*
 * Wraps the recommend container layout, whose root is itself the RecyclerView. No child lookup is
 * needed, bind cannot fail on a missing id, and the root and recyclerView fields reference the
 * same object.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.post.R;

public final class PostDetailRecommendContainerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private PostDetailRecommendContainerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailRecommendContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailRecommendContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_detail_recommend_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailRecommendContainerBinding bind(@NonNull View rootView) {
    // With no id lookups there is no later call that would reject a null root, so the check is
    // made explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields come from this one object, so a layout whose root is not a RecyclerView fails
    // here with ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new PostDetailRecommendContainerBinding((RecyclerView) rootView, recyclerView);
  }
}
