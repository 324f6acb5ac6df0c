/*
 * Binds a layout whose root is itself the picture list RecyclerView. Because of this, bind
 * performs no child lookups, has no missing-ID path and only checks for null and casts. The
 * inflate overloads create the layout and pass its root to bind.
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

/**
 * 动态流帖子布局, 图片列表
 */
public final class UserFlowPostFeedLayoutPictureContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView pictureList;

  private UserFlowPostFeedLayoutPictureContentBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView pictureList) {
    this.root = root;
    this.pictureList = pictureList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static UserFlowPostFeedLayoutPictureContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFlowPostFeedLayoutPictureContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_flow_post_feed_layout_picture_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFlowPostFeedLayoutPictureContentBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException with the message rootView when null arrives despite the
    // annotation, before the cast below is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // pictureList and root end up as the same object, both the cast root; a root of any other type
    // fails here with ClassCastException.
    RecyclerView pictureList = (RecyclerView) rootView;

    return new UserFlowPostFeedLayoutPictureContentBinding((RecyclerView) rootView, pictureList);
  }
}
