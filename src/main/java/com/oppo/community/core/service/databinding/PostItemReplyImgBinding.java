/*
 * Binds the post_item_reply_img layout, a RelativeLayout root with two ImageViews (btn_remove and
 * iv_thumb), into one holder. Both inflate overloads end in bind, which looks up btn_remove and
 * then iv_thumb and throws naming the first one absent.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.R;

public final class PostItemReplyImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final ImageView ivThumb;

  private PostItemReplyImgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnRemove,
      @NonNull ImageView ivThumb) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.ivThumb = ivThumb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemReplyImgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and is inflated without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemReplyImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind expects.
    // Attachment, if requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.post_item_reply_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemReplyImgBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.btn_remove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PostItemReplyImgBinding((RelativeLayout) rootView, btnRemove, ivThumb);
    }
    // This is reached only after a break, where id is the missing view's id, resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
