/*
 * Gives typed access to the single hint text of the failed-load header layout. inflate creates
 * R.layout.unified_comment_lh_header_load_failed and forwards the root to bind. bind requires
 * header_item_hint and pairs it with the root, cast to FrameLayout. A missing hint throws a
 * NullPointerException that carries the id's resource name.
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

public final class UnifiedCommentLhHeaderLoadFailedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView headerItemHint;

  private UnifiedCommentLhHeaderLoadFailedBinding(@NonNull FrameLayout rootView,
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
  public static UnifiedCommentLhHeaderLoadFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentLhHeaderLoadFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, the root is added to parent here, so
    // parent must not be null.
    View root = inflater.inflate(R.layout.unified_comment_lh_header_load_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedCommentLhHeaderLoadFailedBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup exists, so any error always names R.id.header_item_hint.
    missingId: {
      id = R.id.header_item_hint;
      TextView headerItemHint = rootView.findViewById(id);
      if (headerItemHint == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException.
      return new UnifiedCommentLhHeaderLoadFailedBinding((FrameLayout) rootView, headerItemHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
