/*
 * Gives typed access to the single placeholder view of the empty footer layout. inflate creates
 * R.layout.unified_comment_lh_footer_no_footer and calls bind. bind requires bottom_placeholder
 * under a FrameLayout root and throws a NullPointerException naming the id when it is absent.
 */
package com.heytap.unified.comment.inner.android_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.inner.android_impl.R;

public final class UnifiedCommentLhFooterNoFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomPlaceholder;

  private UnifiedCommentLhFooterNoFooterBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomPlaceholder) {
    this.rootView = rootView;
    this.bottomPlaceholder = bottomPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedCommentLhFooterNoFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentLhFooterNoFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only supplies layout params, and a true attachToParent
    // adds the root afterward, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.unified_comment_lh_footer_no_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedCommentLhFooterNoFooterBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the only id that can be reported is R.id.bottom_placeholder.
    missingId: {
      id = R.id.bottom_placeholder;
      View bottomPlaceholder = rootView.findViewById(id);
      if (bottomPlaceholder == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new UnifiedCommentLhFooterNoFooterBinding((FrameLayout) rootView, bottomPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
