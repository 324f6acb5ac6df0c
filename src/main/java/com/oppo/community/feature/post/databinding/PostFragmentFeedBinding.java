/*
 * Wraps the post_fragment_feed layout, whose root is itself a RecyclerView. bind performs no child
 * lookup: it checks for null, casts the root and stores it twice, so getRoot and recyclerView
 * return the same object.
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

public final class PostFragmentFeedBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private PostFragmentFeedBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PostFragmentFeedBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, the only failure besides a wrong root type is a null argument,
    // reported here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException if the layout root is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    // Both fields receive the same instance.
    return new PostFragmentFeedBinding((RecyclerView) rootView, recyclerView);
  }

  @NonNull
  public static PostFragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostFragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the RecyclerView itself rather than parent, which
    // the cast in bind depends on.
    View root = inflater.inflate(R.layout.post_fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
