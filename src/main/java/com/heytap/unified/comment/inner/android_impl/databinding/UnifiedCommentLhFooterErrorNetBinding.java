/*
 * Gives typed access to the two views of the network-error footer layout. inflate builds
 * R.layout.unified_comment_lh_footer_error_net and passes the root to bind. bind looks up
 * bottom_placeholder and then footer_item_hint, and throws as soon as either is absent.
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

public final class UnifiedCommentLhFooterErrorNetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomPlaceholder;

  @NonNull
  public final TextView footerItemHint;

  private UnifiedCommentLhFooterErrorNetBinding(@NonNull FrameLayout rootView,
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
  public static UnifiedCommentLhFooterErrorNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentLhFooterErrorNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params without being attached; attaching happens only through
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.unified_comment_lh_footer_error_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedCommentLhFooterErrorNetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the missing view's id. If both are
    // absent, bottom_placeholder is the one reported.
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

      return new UnifiedCommentLhFooterErrorNetBinding((FrameLayout) rootView, bottomPlaceholder,
          footerItemHint);
    }
    // Looks up the readable resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
