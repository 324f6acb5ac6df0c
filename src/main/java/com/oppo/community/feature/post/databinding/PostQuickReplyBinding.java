/*
 * Binds the post_quick_reply layout, rooted at a RelativeLayout, to typed fields for a
 * LinearLayout, a plain View, a ReplyPanelView and the root itself. inflate builds the tree and
 * defers to bind. bind resolves three children by id and reuses the root for the fourth field,
 * throwing a NullPointerException that names the first absent id.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.widget.replybar.ReplyPanelView;
import com.oppo.community.feature.post.R;

public final class PostQuickReplyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomToolBar;

  @NonNull
  public final View cancelReply;

  @NonNull
  public final ReplyPanelView editToolBar;

  @NonNull
  public final RelativeLayout fgReply;

  private PostQuickReplyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomToolBar, @NonNull View cancelReply,
      @NonNull ReplyPanelView editToolBar, @NonNull RelativeLayout fgReply) {
    this.rootView = rootView;
    this.bottomToolBar = bottomToolBar;
    this.cancelReply = cancelReply;
    this.editToolBar = editToolBar;
    this.fgReply = fgReply;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the parent only provides layout params. The
    // addView call attaches instead and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.post_quick_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostQuickReplyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only bottom_tool_bar, cancel_reply and edit_tool_bar can be reported as missing. They are
    // checked in that order, and the first null ends the block.
    missingId: {
      id = R.id.bottom_tool_bar;
      LinearLayout bottomToolBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolBar == null) {
        break missingId;
      }

      id = R.id.cancel_reply;
      // Typed as plain View, so any view class with this id passes without a cast failure.
      View cancelReply = ViewBindings.findChildViewById(rootView, id);
      if (cancelReply == null) {
        break missingId;
      }

      id = R.id.edit_tool_bar;
      ReplyPanelView editToolBar = ViewBindings.findChildViewById(rootView, id);
      if (editToolBar == null) {
        break missingId;
      }

      // fgReply needs no lookup because it is the root view itself, so fgReply and getRoot()
      // return the same object. If the root is not a RelativeLayout, this cast throws
      // ClassCastException.
      RelativeLayout fgReply = (RelativeLayout) rootView;

      return new PostQuickReplyBinding((RelativeLayout) rootView, bottomToolBar, cancelReply,
          editToolBar, fgReply);
    }
    // id still holds the last id tried, for example edit_tool_bar when the panel is absent, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
