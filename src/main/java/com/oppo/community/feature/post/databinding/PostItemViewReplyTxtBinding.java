/*
 * Binds a FrameLayout root whose single required child is a PackDetailTextView exposed as
 * replyText; inflation always ends in bind, which either wraps the pair or throws when tv_reply is
 * absent.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.widget.PackDetailTextView;

public final class PostItemViewReplyTxtBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under R.id.tv_reply, not an id matching the field name; renaming that layout id
   * means changing bind as well.
   */
  @NonNull
  public final PackDetailTextView replyText;

  private PostItemViewReplyTxtBinding(@NonNull FrameLayout rootView,
      @NonNull PackDetailTextView replyText) {
    this.rootView = rootView;
    this.replyText = replyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemViewReplyTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemViewReplyTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching happens in the branch below, and only when
    // requested.
    View root = inflater.inflate(R.layout.post_item_view_reply_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemViewReplyTxtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_reply;
      PackDetailTextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a FrameLayout throws ClassCastException here even after
      // the child was found.
      return new PostItemViewReplyTxtBinding((FrameLayout) rootView, replyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
