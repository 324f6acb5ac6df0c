/*
 * View binding for chat_item_receive_thread, a LinearLayout root. It holds a date, the received
 * text, a thread card, cover and avatar images, a video marker, a title, a name and a deletion
 * tip. inflate builds the tree detached, adds it to a parent only on request, and passes it to
 * bind. bind resolves the nine ids in declaration order. It stops at the first id that is absent
 * and throws a NullPointerException naming it, so every field of a returned instance is non-null.
 */
package com.oppo.community.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.chat.R;

public final class ChatItemReceiveThreadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ConstraintLayout threadCard;

  @NonNull
  public final TextView threadDeleteTips;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvReceiveMsg;

  @NonNull
  public final ImageView videoMarkImg;

  /**
   * Private, called only by bind after all nine lookups have succeeded.
   */
  private ChatItemReceiveThreadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarImg, @NonNull ImageView coverImg, @NonNull TextView nameTv,
      @NonNull ConstraintLayout threadCard, @NonNull TextView threadDeleteTips,
      @NonNull TextView titleTv, @NonNull TextView tvDate, @NonNull TextView tvReceiveMsg,
      @NonNull ImageView videoMarkImg) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.coverImg = coverImg;
    this.nameTv = nameTv;
    this.threadCard = threadCard;
    this.threadDeleteTips = threadDeleteTips;
    this.titleTv = titleTv;
    this.tvDate = tvDate;
    this.tvReceiveMsg = tvReceiveMsg;
    this.videoMarkImg = videoMarkImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemReceiveThreadBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemReceiveThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.chat_item_receive_thread, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemReceiveThreadBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. For example, if thread_delete_tips is missing, the four
    // lookups before it succeed and the exception names thread_delete_tips.
    int id;
    missingId: {
      id = R.id.avatar_img;
      ImageView avatarImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.cover_img;
      ImageView coverImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.thread_card;
      // The thread card must be a ConstraintLayout, or the cast throws ClassCastException.
      ConstraintLayout threadCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (threadCard == null) {
        break missingId;
      }

      id = R.id.thread_delete_tips;
      TextView threadDeleteTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (threadDeleteTips == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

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

      id = R.id.video_mark_img;
      ImageView videoMarkImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoMarkImg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ChatItemReceiveThreadBinding((LinearLayout) rootView, avatarImg, coverImg, nameTv,
          threadCard, threadDeleteTips, titleTv, tvDate, tvReceiveMsg, videoMarkImg);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
