/*
 * Binds a layout whose RelativeLayout root holds a reply toolbar and a cancel view. inflate hands
 * the root to bind, which requires both child views and throws an exception naming the first
 * missing id. The root also serves as the container field.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.widget.PackReplyToolBar;
import com.oppo.community.feature.post.R;

public final class ActivityQuickCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PackReplyToolBar bottomBar;

  @NonNull
  public final View cancelReply;

  @NonNull
  public final RelativeLayout container;

  private ActivityQuickCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull PackReplyToolBar bottomBar, @NonNull View cancelReply,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cancelReply = cancelReply;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand, so bind receives the layout root; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_quick_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only bottom_bar and cancel_reply are looked up by id; the container is never searched for.
    missingId: {
      id = R.id.bottom_bar;
      PackReplyToolBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cancel_reply;
      View cancelReply = ViewBindings.findChildViewById(rootView, id);
      if (cancelReply == null) {
        break missingId;
      }

      // The root layout itself is the container.
      RelativeLayout container = (RelativeLayout) rootView;

      // The same RelativeLayout is passed as both rootView and container, so getRoot() and
      // container refer to one object.
      return new ActivityQuickCommentBinding(container, bottomBar, cancelReply,
          container);
    }
    // Reached only when bottom_bar or cancel_reply is missing, with id holding whichever of the
    // two failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
