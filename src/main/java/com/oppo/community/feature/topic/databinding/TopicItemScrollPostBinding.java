/*
 * Binds the topic_item_scroll_post layout, a ConstraintLayout root, to its author avatar image and
 * post-content text. Both inflate overloads lead to bind, which resolves the two children below
 * the root and returns the holder, or throws a NullPointerException naming the first one that is
 * missing.
 */
package com.oppo.community.feature.topic.databinding;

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

import com.oppo.community.feature.topic.R;

public final class TopicItemScrollPostBinding implements ViewBinding {
  /**
   * bind casts the incoming view to ConstraintLayout, so a different top element in the layout
   * makes binding fail.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final TextView tvPostContent;

  private TopicItemScrollPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAuthorAvatar, @NonNull TextView tvPostContent) {
    this.rootView = rootView;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.tvPostContent = tvPostContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemScrollPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached and its layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemScrollPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here; attachment happens only through addView below, so a true flag with
    // a null parent fails there.
    View root = inflater.inflate(R.layout.topic_item_scroll_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemScrollPostBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, this value names the view that was not
    // found.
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

      return new TopicItemScrollPostBinding((ConstraintLayout) rootView, ivAuthorAvatar,
          tvPostContent);
    }
    // Only one id is ever reported: if iv_author_avatar is missing, tv_post_content is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
