/*
 * Gives typed access to the two views of the timeout footer layout. inflate builds
 * R.layout.unified_comment_lh_footer_error_timeout and delegates to bind. bind finds
 * bottom_placeholder and footer_item_hint and wraps them, with the FrameLayout root, in a binding.
 * A missing child ends in a NullPointerException that names it.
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

public final class UnifiedCommentLhFooterErrorTimeoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomPlaceholder;

  @NonNull
  public final TextView footerItemHint;

  private UnifiedCommentLhFooterErrorTimeoutBinding(@NonNull FrameLayout rootView,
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
  public static UnifiedCommentLhFooterErrorTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentLhFooterErrorTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params. The
    // separate addView runs only when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.unified_comment_lh_footer_error_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedCommentLhFooterErrorTimeoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on the first null lookup. Because id keeps the last id tried,
    // the thrown message names exactly that view.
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

      return new UnifiedCommentLhFooterErrorTimeoutBinding((FrameLayout) rootView, bottomPlaceholder,
          footerItemHint);
    }
    // For example, if footer_item_hint is absent, id equals R.id.footer_item_hint here and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
