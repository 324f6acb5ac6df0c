/*
 * Binds the topic_item_hot_post layout, a FrameLayout root, to its author avatar image and
 * post-content text. The inflate overloads produce the view tree and delegate to bind, which
 * confirms that both children exist before it builds the holder and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.oppo.community.feature.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.topic.R;

public final class TopicItemHotPostBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's outer element must match.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final TextView tvPostContent;

  private TopicItemHotPostBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAuthorAvatar,
      @NonNull TextView tvPostContent) {
    this.rootView = rootView;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.tvPostContent = tvPostContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemHotPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemHotPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attachment, if asked for, is done by addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.topic_item_hot_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemHotPostBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path can name the view that broke out of the block.
    int id;
    missingId: {
      id = R.id.iv_author_avatar;
      ImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.tv_post_content;
      TextView tvPostContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPostContent == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; with the avatar present and tv_post_content
      // absent, execution skips this and reports tv_post_content.
      return new TopicItemHotPostBinding((FrameLayout) rootView, ivAuthorAvatar, tvPostContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
