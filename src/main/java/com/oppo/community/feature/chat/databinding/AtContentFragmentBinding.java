/*
 * View binding for at_content_fragment, under a FrameLayout root. It holds typed references to the
 * send button, the message input, the cover and friend avatar images, the title and content rows,
 * an inner relative layout, the scrolling send area and two text views. inflate always inflates
 * without attaching, adds the root to the parent only on request, and then calls bind. bind looks
 * up each view by id in a fixed order. The first id it cannot find ends the lookup, and bind
 * throws a NullPointerException naming that resource, so no instance is ever built with a missing
 * view.
 */
package com.oppo.community.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.feature.chat.R;

/**
 * Instances are immutable. getRoot returns the same FrameLayout the fields were found under.
 */
public final class AtContentFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final COUIButton btnSend;

  @NonNull
  public final EditText etSendMsg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFriendAvtar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ScrollView sendMsgLayout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFriendName;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private AtContentFragmentBinding(@NonNull FrameLayout rootView, @NonNull COUIButton btnSend,
      @NonNull EditText etSendMsg, @NonNull ImageView ivCover, @NonNull ImageView ivFriendAvtar,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout rootLayout, @NonNull ScrollView sendMsgLayout,
      @NonNull TextView tvDesc, @NonNull TextView tvFriendName) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etSendMsg = etSendMsg;
    this.ivCover = ivCover;
    this.ivFriendAvtar = ivFriendAvtar;
    this.llContent = llContent;
    this.llTitle = llTitle;
    this.rootLayout = rootLayout;
    this.sendMsgLayout = sendMsgLayout;
    this.tvDesc = tvDesc;
    this.tvFriendName = tvFriendName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView afterwards means the returned view is
    // the layout's own root, not the parent. bind needs that view to cast it to FrameLayout.
    View root = inflater.inflate(R.layout.at_content_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtContentFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break the message names the exact view
    // that is missing.
    int id;
    missingId: {
      id = R.id.btn_send;
      // findChildViewById searches the root's descendants. A view of another type under this id
      // would fail the cast with a ClassCastException.
      COUIButton btnSend = (COUIButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_send_msg;
      EditText etSendMsg = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSendMsg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_friend_avtar;
      ImageView ivFriendAvtar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFriendAvtar == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.root_layout;
      RelativeLayout rootLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.send_msg_layout;
      ScrollView sendMsgLayout = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (sendMsgLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_friend_name;
      TextView tvFriendName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFriendName == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout.
      return new AtContentFragmentBinding((FrameLayout) rootView, btnSend, etSendMsg, ivCover,
          ivFriendAvtar, llContent, llTitle, rootLayout, sendMsgLayout, tvDesc, tvFriendName);
    }
    // Reached only through a break. For example, if tv_desc is absent, id still equals
    // R.id.tv_desc and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
