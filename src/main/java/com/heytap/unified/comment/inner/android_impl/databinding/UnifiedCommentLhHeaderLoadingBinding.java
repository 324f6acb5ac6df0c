/*
 * Gives typed access to the hint text of the loading header layout, whose root is a
 * ConstraintLayout rather than the FrameLayout used by the other header and footer bindings.
 * inflate creates R.layout.unified_comment_lh_header_loading and hands it to bind. bind requires
 * header_item_hint and otherwise throws a NullPointerException naming the id.
 */
package com.heytap.unified.comment.inner.android_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.inner.android_impl.R;

public final class UnifiedCommentLhHeaderLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerItemHint;

  private UnifiedCommentLhHeaderLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerItemHint) {
    this.rootView = rootView;
    this.headerItemHint = headerItemHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedCommentLhHeaderLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentLhHeaderLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. A true
    // attachToParent adds the root via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.unified_comment_lh_header_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedCommentLhHeaderLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup target, so after a break the message can name it.
    missingId: {
      id = R.id.header_item_hint;
      TextView headerItemHint = rootView.findViewById(id);
      if (headerItemHint == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Binding a view of another type throws
      // ClassCastException.
      return new UnifiedCommentLhHeaderLoadingBinding((ConstraintLayout) rootView, headerItemHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
