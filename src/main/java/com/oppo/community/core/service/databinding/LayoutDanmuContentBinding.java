/*
 * Binds the layout_danmu_content layout, a FrameLayout root holding an author avatar image and a
 * content text, to typed fields. Instances come from inflate, which inflates and then binds, or
 * from bind on an existing view. bind checks the avatar first and then the text. The first one
 * missing aborts with a NullPointerException naming its id, so both fields are non-null on any
 * returned instance.
 */
package com.oppo.community.core.service.databinding;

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

import com.oppo.community.core.service.R;

public final class LayoutDanmuContentBinding implements ViewBinding {
  /**
   * getRoot returns this root. bind casts it to FrameLayout, so the layout's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final TextView tvPostContent;

  /**
   * The constructor is private; bind calls it only after both children were found.
   */
  private LayoutDanmuContentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAuthorAvatar, @NonNull TextView tvPostContent) {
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
  public static LayoutDanmuContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDanmuContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_danmu_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDanmuContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Because the avatar is checked first, a layout missing both children reports
    // iv_author_avatar.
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

      // Both lookups succeeded, so the FrameLayout cast is the only remaining way binding can
      // fail.
      return new LayoutDanmuContentBinding((FrameLayout) rootView, ivAuthorAvatar, tvPostContent);
    }
    // The int id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
