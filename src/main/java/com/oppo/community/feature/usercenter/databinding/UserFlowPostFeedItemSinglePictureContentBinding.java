/*
 * Binds the single-picture content layout, exposing the picture view and its tag text. bind looks
 * up both under the root in that order and builds the holder only when both exist. Otherwise it
 * throws a NullPointerException naming the first missing ID. The inflate overloads create the
 * layout and hand its root to bind.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.usercenter.R;

/**
 * 动态流帖子布局, 有一张图
 */
public final class UserFlowPostFeedItemSinglePictureContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivPostPicture;

  @NonNull
  public final TextView tvPictureTag;

  private UserFlowPostFeedItemSinglePictureContentBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivPostPicture, @NonNull TextView tvPictureTag) {
    this.root = root;
    this.ivPostPicture = ivPostPicture;
    this.tvPictureTag = tvPictureTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserFlowPostFeedItemSinglePictureContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFlowPostFeedItemSinglePictureContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root, not parent; attaching,
    // when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.user_flow_post_feed_item_single_picture_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFlowPostFeedItemSinglePictureContentBinding bind(@NonNull View rootView) {
    int id;
    // A missing iv_post_picture breaks out before tv_picture_tag is looked up, so only that first
    // ID appears in the error.
    missingId: {
      id = R.id.iv_post_picture;
      ImageView ivPostPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPostPicture == null) {
        break missingId;
      }

      id = R.id.tv_picture_tag;
      TextView tvPictureTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureTag == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException for any other root type, even
      // when both children were found.
      return new UserFlowPostFeedItemSinglePictureContentBinding((ConstraintLayout) rootView,
          ivPostPicture, tvPictureTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
