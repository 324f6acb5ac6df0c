/*
 * Holds fixed references to the child views of the chat_item_send_thread layout, whose root is a
 * LinearLayout. A caller either inflates the layout through one of the two inflate overloads, both
 * of which end in bind, or calls bind on a view it already has. bind looks up each required child
 * by id in a fixed order and builds the holder only when every lookup succeeds. The first absent
 * child stops the search and raises an exception that names that id. All fields are final and set
 * once in the private constructor, so a holder keeps pointing at the same views for its whole
 * life.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUICompProgressIndicator;
import com.oppo.community.feature.chat.R;

public final class ChatItemSendThreadBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the cast in bind means the bound view must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final ImageView ivSendError;

  @NonNull
  public final ImageView ivSendThreadError;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final COUICompProgressIndicator pbSendLoading;

  @NonNull
  public final COUICompProgressIndicator pbSendThreadLoading;

  @NonNull
  public final FrameLayout retry;

  @NonNull
  public final ConstraintLayout threadCard;

  @NonNull
  public final TextView threadDeleteTips;

  @NonNull
  public final FrameLayout threadRetry;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSendMsg;

  @NonNull
  public final ImageView videoMarkImg;

  private ChatItemSendThreadBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImg,
      @NonNull ImageView coverImg, @NonNull ImageView ivSendError,
      @NonNull ImageView ivSendThreadError, @NonNull TextView nameTv,
      @NonNull COUICompProgressIndicator pbSendLoading,
      @NonNull COUICompProgressIndicator pbSendThreadLoading, @NonNull FrameLayout retry,
      @NonNull ConstraintLayout threadCard, @NonNull TextView threadDeleteTips,
      @NonNull FrameLayout threadRetry, @NonNull TextView titleTv, @NonNull TextView tvDate,
      @NonNull TextView tvHint, @NonNull TextView tvSendMsg, @NonNull ImageView videoMarkImg) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.coverImg = coverImg;
    this.ivSendError = ivSendError;
    this.ivSendThreadError = ivSendThreadError;
    this.nameTv = nameTv;
    this.pbSendLoading = pbSendLoading;
    this.pbSendThreadLoading = pbSendThreadLoading;
    this.retry = retry;
    this.threadCard = threadCard;
    this.threadDeleteTips = threadDeleteTips;
    this.threadRetry = threadRetry;
    this.titleTv = titleTv;
    this.tvDate = tvDate;
    this.tvHint = tvHint;
    this.tvSendMsg = tvSendMsg;
    this.videoMarkImg = videoMarkImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemSendThreadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemSendThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens below through addView; a
    // non-null parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.chat_item_send_thread, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a caller passing true must also pass a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemSendThreadBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report that child's id.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed;
    // for example, if cover_img is absent, id equals R.id.cover_img and none of the later children
    // are searched.
    missingId: {
      id = R.id.avatar_img;
      ImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.cover_img;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.iv_send_error;
      ImageView ivSendError = ViewBindings.findChildViewById(rootView, id);
      if (ivSendError == null) {
        break missingId;
      }

      id = R.id.iv_send_thread_error;
      ImageView ivSendThreadError = ViewBindings.findChildViewById(rootView, id);
      if (ivSendThreadError == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.pb_send_loading;
      COUICompProgressIndicator pbSendLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbSendLoading == null) {
        break missingId;
      }

      id = R.id.pb_send_thread_loading;
      COUICompProgressIndicator pbSendThreadLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbSendThreadLoading == null) {
        break missingId;
      }

      id = R.id.retry;
      FrameLayout retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.thread_card;
      ConstraintLayout threadCard = ViewBindings.findChildViewById(rootView, id);
      if (threadCard == null) {
        break missingId;
      }

      id = R.id.thread_delete_tips;
      TextView threadDeleteTips = ViewBindings.findChildViewById(rootView, id);
      if (threadDeleteTips == null) {
        break missingId;
      }

      id = R.id.thread_retry;
      FrameLayout threadRetry = ViewBindings.findChildViewById(rootView, id);
      if (threadRetry == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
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

      id = R.id.video_mark_img;
      ImageView videoMarkImg = ViewBindings.findChildViewById(rootView, id);
      if (videoMarkImg == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ChatItemSendThreadBinding((LinearLayout) rootView, avatarImg, coverImg,
          ivSendError, ivSendThreadError, nameTv, pbSendLoading, pbSendThreadLoading, retry,
          threadCard, threadDeleteTips, threadRetry, titleTv, tvDate, tvHint, tvSendMsg,
          videoMarkImg);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads as a
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
