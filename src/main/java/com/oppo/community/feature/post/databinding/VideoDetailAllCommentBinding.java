/*
 * Wraps the all-comments layout, whose root is a LinearLayout, and exposes the comment list, the
 * empty-state views and the input hint as fields. The inflate overloads build the layout without
 * attaching it, optionally add it to a parent, and then call bind. bind resolves each child ID in
 * order and fails on the first missing one with an error naming that ID. outerLayout is the root
 * view itself, so it and getRoot return the same object.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;

public final class VideoDetailAllCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout outerLayout;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView hintInput;

  private VideoDetailAllCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout outerLayout, @NonNull RelativeLayout emptyView,
      @NonNull RelativeLayout inputContainer, @NonNull ImageView emptyIcon,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyText, @NonNull TextView hintInput) {
    this.rootView = rootView;
    this.outerLayout = outerLayout;
    this.emptyView = emptyView;
    this.inputContainer = inputContainer;
    this.emptyIcon = emptyIcon;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.hintInput = hintInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailAllCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailAllCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for layout parameters while leaving
    // attachment to addView below; attachToParent true with a null parent fails at that addView.
    View root = inflater.inflate(R.layout.video_detail_all_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailAllCommentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // Casting rootView rather than looking it up means a root that is not a LinearLayout throws
      // ClassCastException here, before any child lookup runs.
      LinearLayout outerLayout = (LinearLayout) rootView;

      // Each lookup below searches rootView's descendants, and id is set first so a break leaves
      // it on the failing ID.
      id = R.id.empty_view;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.input_container;
      RelativeLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.txv_hint_input;
      TextView hintInput = ViewBindings.findChildViewById(rootView, id);
      if (hintInput == null) {
        break missingId;
      }

      // The first two arguments are the same object, the root cast twice.
      return new VideoDetailAllCommentBinding((LinearLayout) rootView, outerLayout, emptyView,
          inputContainer, emptyIcon, recyclerView, emptyText, hintInput);
    }
    // Builds the error from the resource name of the ID that failed, e.g. one ending in
    // id/recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
