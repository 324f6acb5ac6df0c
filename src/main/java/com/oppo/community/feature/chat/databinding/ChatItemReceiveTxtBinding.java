/*
 * View binding for chat_item_receive_txt: a LinearLayout root with a date TextView and a
 * received-message TextView. inflate builds the tree detached, adds it to a parent only when
 * asked, and passes it to bind. bind resolves tv_date and then tv_receive_msg, and throws a
 * NullPointerException naming the first one missing.
 */
package com.oppo.community.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.chat.R;

public final class ChatItemReceiveTxtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvReceiveMsg;

  /**
   * Private, reached only after both lookups in bind have succeeded.
   */
  private ChatItemReceiveTxtBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvReceiveMsg) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvReceiveMsg = tvReceiveMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemReceiveTxtBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemReceiveTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the view handed to bind is the LinearLayout root, not the parent.
    View root = inflater.inflate(R.layout.chat_item_receive_txt, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemReceiveTxtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both views are absent the message names tv_date.
      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_receive_msg;
      TextView tvReceiveMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveMsg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ChatItemReceiveTxtBinding((LinearLayout) rootView, tvDate, tvReceiveMsg);
    }
    // Converts the failed id to its resource name. For example, a missing tv_receive_msg, with
    // tv_date present, yields a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
