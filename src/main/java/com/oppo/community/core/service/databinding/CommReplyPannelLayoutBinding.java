/*
 * Binds the comm_reply_pannel_layout layout to typed fields: an input field, friend and picture
 * buttons, a send button and the LinearLayout that holds the input content, all inside a
 * ConstraintLayout root. Callers obtain an instance through inflate or bind and then wire
 * listeners to these fields. bind looks up the five children in the order of the fields. The first
 * absent one aborts with a NullPointerException naming it, so a layout change that drops or
 * renames an id fails here, not later at use.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.core.service.R;
import com.oppo.community.core.service.widget.PostEditText;

public final class CommReplyPannelLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts whatever root it receives to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAddFriend;

  @NonNull
  public final ImageButton btnAddPic;

  @NonNull
  public final COUIButton btnSend;

  /**
   * PostEditText is this module's own widget type, so the view with id et_input must be that class
   * or a subclass for the lookup's result to be usable as this field.
   */
  @NonNull
  public final PostEditText etInput;

  @NonNull
  public final LinearLayout inputContentLlt;

  /**
   * The constructor is private; bind is the only caller and passes views it has already checked
   * for null.
   */
  private CommReplyPannelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAddFriend, @NonNull ImageButton btnAddPic,
      @NonNull COUIButton btnSend, @NonNull PostEditText etInput,
      @NonNull LinearLayout inputContentLlt) {
    this.rootView = rootView;
    this.btnAddFriend = btnAddFriend;
    this.btnAddPic = btnAddPic;
    this.btnSend = btnSend;
    this.etInput = etInput;
    this.inputContentLlt = inputContentLlt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommReplyPannelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommReplyPannelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. The manual addView below means a
    // null parent together with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.comm_reply_pannel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommReplyPannelLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Each lookup stores its id before searching, so on a break the id still names the view that
    // failed. For example, a layout missing only btn_send leaves id at R.id.btn_send.
    missingId: {
      id = R.id.btn_add_friend;
      ImageButton btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btn_add_pic;
      ImageButton btnAddPic = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPic == null) {
        break missingId;
      }

      id = R.id.btn_send;
      COUIButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_input;
      PostEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.input_content_llt;
      LinearLayout inputContentLlt = ViewBindings.findChildViewById(rootView, id);
      if (inputContentLlt == null) {
        break missingId;
      }

      // Runs only after all five views were found.
      return new CommReplyPannelLayoutBinding((ConstraintLayout) rootView, btnAddFriend, btnAddPic,
          btnSend, etInput, inputContentLlt);
    }
    // The numeric id is resolved to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
