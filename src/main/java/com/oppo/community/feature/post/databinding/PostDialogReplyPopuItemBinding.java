/*
 * Binds a popup item layout: a LinearLayout root holding two Buttons, item_menu_1 and item_menu_2,
 * and a plain View, view_line. The inflate overloads build R.layout.post_dialog_reply_popu_item
 * and pass the root to bind. bind looks the three ids up in that order and throws naming the first
 * one absent.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;

public final class PostDialogReplyPopuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button itemMenu1;

  @NonNull
  public final Button itemMenu2;

  /**
   * Typed only as View, so any view class under view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private PostDialogReplyPopuItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button itemMenu1, @NonNull Button itemMenu2, @NonNull View viewLine) {
    this.rootView = rootView;
    this.itemMenu1 = itemMenu1;
    this.itemMenu2 = itemMenu2;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDialogReplyPopuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDialogReplyPopuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is the LinearLayout itself; addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.post_dialog_reply_popu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDialogReplyPopuItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // If item_menu_1 is present but both item_menu_2 and view_line are absent, the message names
      // item_menu_2.
      id = R.id.item_menu_1;
      Button itemMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (itemMenu1 == null) {
        break missingId;
      }

      id = R.id.item_menu_2;
      Button itemMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (itemMenu2 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other top element throws ClassCastException here.
      return new PostDialogReplyPopuItemBinding((LinearLayout) rootView, itemMenu1, itemMenu2,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
