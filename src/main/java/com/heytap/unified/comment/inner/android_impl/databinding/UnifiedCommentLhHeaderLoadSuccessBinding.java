/*
 * Gives typed access to the hint text of the successful-load header layout. Either inflate
 * overload builds R.layout.unified_comment_lh_header_load_success and delegates to bind. bind also
 * works on an existing view: it finds header_item_hint under that root and returns the binding, or
 * throws when the id is absent.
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

public final class UnifiedCommentLhHeaderLoadSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView headerItemHint;

  private UnifiedCommentLhHeaderLoadSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull TextView headerItemHint) {
    this.rootView = rootView;
    this.headerItemHint = headerItemHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedCommentLhHeaderLoadSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentLhHeaderLoadSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, only shapes the root's layout params here. Adding the root to parent happens
    // next and requires a non-null parent.
    View root = inflater.inflate(R.layout.unified_comment_lh_header_load_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedCommentLhHeaderLoadSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block routes a failed lookup to the exception below, with id still set to the
    // missing one.
    missingId: {
      id = R.id.header_item_hint;
      TextView headerItemHint = rootView.findViewById(id);
      if (headerItemHint == null) {
        break missingId;
      }

      return new UnifiedCommentLhHeaderLoadSuccessBinding((FrameLayout) rootView, headerItemHint);
    }
    // Converts the id into its resource name so the exception message names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
