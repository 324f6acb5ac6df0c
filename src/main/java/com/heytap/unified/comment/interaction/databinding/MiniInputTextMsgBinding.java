/*
 * Binds the mini comment input layout to typed fields so callers reach its views without repeated
 * lookups. inflate builds the view tree from the layout resource and hands the root to bind. bind
 * looks up each required child by id and builds the holder, or throws an exception naming the
 * first id it could not find. The root ConstraintLayout is also exposed as contentLayout, so
 * contentLayout and getRoot return the same view. The fields cover the comment container, the
 * input area, the quick-talk icon, the send button and the text field.
 */
package com.heytap.unified.comment.interaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.interaction.R;

public final class MiniInputTextMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final LinearLayout inputArea;

  @NonNull
  public final ImageView quickTalkIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final EditText textInput;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup has succeeded;
   * no field is ever null.
   */
  private MiniInputTextMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout commentContainer, @NonNull LinearLayout inputArea,
      @NonNull ImageView quickTalkIcon, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView sendButton, @NonNull EditText textInput) {
    this.rootView = rootView;
    this.commentContainer = commentContainer;
    this.inputArea = inputArea;
    this.quickTalkIcon = quickTalkIcon;
    this.contentLayout = contentLayout;
    this.sendButton = sendButton;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniInputTextMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniInputTextMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent
    // without attaching it. Attaching is done by hand below, so bind always gets the layout's own
    // root and not the parent. If attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.mini_input_text_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniInputTextMsgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each search, so after a break it holds the view that was missing. For
    // example, if comment_container and input_area are found but quick_talk_icon is not, id is
    // R.id.quick_talk_icon when the block exits.
    missingId: {
      id = R.id.comment_container;
      LinearLayout commentContainer = (LinearLayout) rootView.findViewById(id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.input_area;
      LinearLayout inputArea = (LinearLayout) rootView.findViewById(id);
      if (inputArea == null) {
        break missingId;
      }

      id = R.id.quick_talk_icon;
      ImageView quickTalkIcon = (ImageView) rootView.findViewById(id);
      if (quickTalkIcon == null) {
        break missingId;
      }

      // The root itself serves as contentLayout, with no lookup, so it can never trigger the
      // missing-view exception. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.send_bt;
      TextView sendButton = (TextView) rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.text_input_et;
      EditText textInput = (EditText) rootView.findViewById(id);
      if (textInput == null) {
        break missingId;
      }

      return new MiniInputTextMsgBinding((ConstraintLayout) rootView, commentContainer, inputArea,
          quickTalkIcon, contentLayout, sendButton, textInput);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
