/*
 * Binds the post_fragment_unfollow layout, whose root view is itself a RecyclerView, so bind
 * performs no child lookups. inflate parses the layout, optionally adds it to the parent, and
 * hands the root to bind, which casts it and stores it twice, as root and as recyclerView.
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

public final class PostFragmentUnfollowBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView recyclerView;

  private PostFragmentUnfollowBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static PostFragmentUnfollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostFragmentUnfollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does so only when asked, and then the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.post_fragment_unfollow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostFragmentUnfollowBinding bind(@NonNull View rootView) {
    // The explicit check gives a null argument a message naming the parameter instead of failing
    // later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // root and recyclerView end up as the same object; a root that is not a RecyclerView throws
    // ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new PostFragmentUnfollowBinding((RecyclerView) rootView, recyclerView);
  }
}
