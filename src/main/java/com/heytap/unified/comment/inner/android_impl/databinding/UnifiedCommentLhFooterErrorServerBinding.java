/*
 * Gives typed access to the placeholder view and hint text of the server-error footer layout.
 * Either inflate overload creates R.layout.unified_comment_lh_footer_error_server and hands the
 * root to bind, which callers can also use on a view they already hold. bind returns a binding
 * only if both child ids are found under the root.
 */
package com.heytap.unified.comment.inner.android_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.inner.android_impl.R;

public final class UnifiedCommentLhFooterErrorServerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomPlaceholder;

  @NonNull
  public final TextView footerItemHint;

  private UnifiedCommentLhFooterErrorServerBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomPlaceholder, @NonNull TextView footerItemHint) {
    this.rootView = rootView;
    this.bottomPlaceholder = bottomPlaceholder;
    this.footerItemHint = footerItemHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedCommentLhFooterErrorServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentLhFooterErrorServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that parent supplies layout params only. A true
    // attachToParent then adds the root itself, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.unified_comment_lh_footer_error_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedCommentLhFooterErrorServerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each findViewById, so a break leaves the unmatched id behind for the error
    // message. The lookup order means bottom_placeholder is reported first.
    missingId: {
      id = R.id.bottom_placeholder;
      View bottomPlaceholder = rootView.findViewById(id);
      if (bottomPlaceholder == null) {
        break missingId;
      }

      id = R.id.footer_item_hint;
      TextView footerItemHint = rootView.findViewById(id);
      if (footerItemHint == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new UnifiedCommentLhFooterErrorServerBinding((FrameLayout) rootView, bottomPlaceholder,
          footerItemHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
