/*
 * Holds fixed references to the six required child views of the chat_item_send_txt layout, whose
 * root is a LinearLayout. Both inflate overloads inflate that layout and hand the root to bind.
 * bind finds each child by id in a fixed order and either returns a complete holder or throws as
 * soon as one child is absent.
 */
package com.oppo.community.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUICompProgressIndicator;
import com.oppo.community.feature.chat.R;

public final class ChatItemSendTxtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSendError;

  @NonNull
  public final COUICompProgressIndicator pbSendLoading;

  @NonNull
  public final FrameLayout retry;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSendMsg;

  /**
   * Only bind calls this, once every child has been found.
   */
  private ChatItemSendTxtBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSendError,
      @NonNull COUICompProgressIndicator pbSendLoading, @NonNull FrameLayout retry,
      @NonNull TextView tvDate, @NonNull TextView tvHint, @NonNull TextView tvSendMsg) {
    this.rootView = rootView;
    this.ivSendError = ivSendError;
    this.pbSendLoading = pbSendLoading;
    this.retry = retry;
    this.tvDate = tvDate;
    this.tvHint = tvHint;
    this.tvSendMsg = tvSendMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemSendTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemSendTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it happens through addView below, and a non-null
    // parent must be given when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_item_send_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemSendTxtBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report that child's id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several children are missing:
      // the first absent one in this sequence wins.
      id = R.id.iv_send_error;
      ImageView ivSendError = ViewBindings.findChildViewById(rootView, id);
      if (ivSendError == null) {
        break missingId;
      }

      id = R.id.pb_send_loading;
      COUICompProgressIndicator pbSendLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbSendLoading == null) {
        break missingId;
      }

      id = R.id.retry;
      FrameLayout retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_send_msg;
      TextView tvSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMsg == null) {
        break missingId;
      }

      // Reached only when all six children exist; the root must be a LinearLayout or the cast
      // fails.
      return new ChatItemSendTxtBinding((LinearLayout) rootView, ivSendError, pbSendLoading, retry,
          tvDate, tvHint, tvSendMsg);
    }
    // The numeric id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
