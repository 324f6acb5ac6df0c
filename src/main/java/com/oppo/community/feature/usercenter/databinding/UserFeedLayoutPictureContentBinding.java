/*
 * Binds a layout whose root is itself a RecyclerView, so bind needs no child lookups and cannot
 * fail on a missing ID. The inflate overloads pass the inflated view to bind, which casts it and
 * stores it as both rootView and recyclerView.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.usercenter.R;

public final class UserFeedLayoutPictureContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private UserFeedLayoutPictureContentBinding(@NonNull RecyclerView rootView,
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
  public static UserFeedLayoutPictureContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFeedLayoutPictureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so that root is the RecyclerView itself, not the parent.
    View root = inflater.inflate(R.layout.user_feed_layout_picture_content, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFeedLayoutPictureContentBinding bind(@NonNull View rootView) {
    // The only explicit check in bind: a null view throws a NullPointerException with the message
    // "rootView" instead of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    // Both fields refer to the same RecyclerView.
    return new UserFeedLayoutPictureContentBinding((RecyclerView) rootView, recyclerView);
  }
}
