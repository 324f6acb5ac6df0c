/*
 * Binds the article_flow_item_picture_content layout: a ConstraintLayout root holding an
 * ImageView, a child typed only as View, and a TextView. inflate passes the new tree to bind,
 * which finds the three children in order and throws, naming the first id that is not found.
 */
package com.oppo.community.core.service.databinding;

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

import com.oppo.community.core.service.R;

public final class ArticleFlowItemPictureContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPostPicture;

  /**
   * Typed as plain View, so any view class under live_tag_container binds without a cast failure.
   */
  @NonNull
  public final View liveTagContainer;

  @NonNull
  public final TextView tvPictureTag;

  private ArticleFlowItemPictureContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPostPicture, @NonNull View liveTagContainer,
      @NonNull TextView tvPictureTag) {
    this.rootView = rootView;
    this.ivPostPicture = ivPostPicture;
    this.liveTagContainer = liveTagContainer;
    this.tvPictureTag = tvPictureTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowItemPictureContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowItemPictureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_flow_item_picture_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowItemPictureContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup. For example, if iv_post_picture is found but
    // live_tag_container is not, id holds R.id.live_tag_container at the break and tv_picture_tag
    // is never looked up.
    missingId: {
      id = R.id.iv_post_picture;
      ImageView ivPostPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPostPicture == null) {
        break missingId;
      }

      id = R.id.live_tag_container;
      View liveTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTagContainer == null) {
        break missingId;
      }

      id = R.id.tv_picture_tag;
      TextView tvPictureTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureTag == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ArticleFlowItemPictureContentBinding((ConstraintLayout) rootView, ivPostPicture,
          liveTagContainer, tvPictureTag);
    }
    // Reached only after a break; turns the integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
