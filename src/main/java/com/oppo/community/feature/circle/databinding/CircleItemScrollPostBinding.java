/*
 * Inflates the circle_item_scroll_post layout and binds its LinearLayout root to an avatar
 * ImageView and a content TextView. It uses the same two child IDs as CircleItemHotPostBinding but
 * expects a different root type, so the two bindings cannot be swapped on one view tree. Both
 * inflate overloads route through bind, which throws on the first missing ID.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.circle.R;

public final class CircleItemScrollPostBinding implements ViewBinding {
  /**
   * Returned typed as LinearLayout by getRoot.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final TextView tvPostContent;

  private CircleItemScrollPostBinding(@NonNull LinearLayout root,
      @NonNull ImageView ivAuthorAvatar, @NonNull TextView tvPostContent) {
    this.root = root;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.tvPostContent = tvPostContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircleItemScrollPostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root ignores its XML layout params and remains unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemScrollPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. The caller's flag decides whether addView
    // attaches the root, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.circle_item_scroll_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemScrollPostBinding bind(@NonNull View rootView) {
    // Updated before each lookup. If iv_author_avatar is missing, the block exits at once and that
    // ID is reported, without tv_post_content being checked.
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

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new CircleItemScrollPostBinding((LinearLayout) rootView, ivAuthorAvatar,
          tvPostContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
