/*
 * Binds the post_feed_layout_picture_content layout, whose root is itself a RecyclerView. bind
 * wraps that root without any child lookup, so pictureList and getRoot return the same object.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.core.widget.R;

public final class PostFeedLayoutPictureContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView pictureList;

  private PostFeedLayoutPictureContentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView pictureList) {
    this.rootView = rootView;
    this.pictureList = pictureList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostFeedLayoutPictureContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostFeedLayoutPictureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_feed_layout_picture_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostFeedLayoutPictureContentBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding whose
    // fields are null. The check makes it fail at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list itself; the layout must have a RecyclerView root or this cast throws
    // ClassCastException.
    RecyclerView pictureList = (RecyclerView) rootView;

    return new PostFeedLayoutPictureContentBinding((RecyclerView) rootView, pictureList);
  }
}
