/*
 * Wraps the dialog_at_friend layout, whose root is a FrameLayout, with no child-view fields.
 * inflate and bind only check and cast the root.
 */
package com.oppo.community.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.chat.R;

public final class DialogAtFriendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogAtFriendBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAtFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAtFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_at_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAtFriendBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException naming the argument, because there are no child
    // lookups that would otherwise hit the null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new DialogAtFriendBinding((FrameLayout) rootView);
  }
}
