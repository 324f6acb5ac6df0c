/*
 * Binds the reply fragment layout, exposing its ConstraintLayout root both as the root and as
 * container, plus one child, tv_reply, typed as PackDetailTextView. The inflate overloads build
 * R.layout.post_detail_reply_fragment and hand the root to bind. bind throws naming tv_reply if
 * that child is absent.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.widget.PackDetailTextView;

public final class PostDetailReplyFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, since bind assigns both from the one root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PackDetailTextView replyText;

  private PostDetailReplyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull PackDetailTextView replyText) {
    this.rootView = rootView;
    this.container = container;
    this.replyText = replyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailReplyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailReplyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_detail_reply_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailReplyFragmentBinding bind(@NonNull View rootView) {
    // The root itself doubles as the container; a missing child is reported by its id.
    int id;
    missingId: {
      // Taken from the root rather than found by id, because findChildViewById looks only below
      // the root. This cast never takes the missing-id path; a non-ConstraintLayout root throws
      // ClassCastException instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_reply;
      PackDetailTextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      return new PostDetailReplyFragmentBinding((ConstraintLayout) rootView, container, replyText);
    }
    // id can only be tv_reply here, the single lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
