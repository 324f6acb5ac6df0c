/*
 * Connects the follower tab item layout, a FrameLayout root with two TextViews, to typed fields.
 * Both inflate overloads end in bind. bind looks up each required child by id, and either builds
 * the binding or throws with the name of the first id it could not find. All fields are final, so
 * each binding stays tied to the one view tree it was built from.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.usercenter.R;

public final class UserMyFollowerActivityLayoutTabItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final TextView tvUnSelected;

  /**
   * Private, so instances come only from bind, and only after both child lookups have returned
   * non-null views.
   */
  private UserMyFollowerActivityLayoutTabItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvSelected, @NonNull TextView tvUnSelected) {
    this.rootView = rootView;
    this.tvSelected = tvSelected;
    this.tvUnSelected = tvUnSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMyFollowerActivityLayoutTabItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params for the layout root
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMyFollowerActivityLayoutTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because true would make inflate return the parent instead
    // of the new root. The parent is still passed so the root gets layout params suited to it, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.user_my_follower_activity_layout_tab_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMyFollowerActivityLayoutTabItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that came back null.
    // For example, if tv_selected is found but tv_un_selected is not, the message names
    // tv_un_selected.
    missingId: {
      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      id = R.id.tv_un_selected;
      TextView tvUnSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvUnSelected == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new UserMyFollowerActivityLayoutTabItemBinding((FrameLayout) rootView, tvSelected,
          tvUnSelected);
    }
    // Turns the numeric id into its full resource name so the exception is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
