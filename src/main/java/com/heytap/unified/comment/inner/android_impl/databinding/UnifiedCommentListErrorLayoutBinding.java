/*
 * Wraps the inflated list-error layout, a ConstraintLayout root with a retry NearButton, and keeps
 * both as final fields. Both inflate methods end in bind. bind finds btn_retry under the root and
 * throws a NullPointerException naming that ID if it is absent. container and the private root are
 * the same view, so getRoot and container return one object.
 */
package com.heytap.unified.comment.inner.android_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.unified.comment.inner.android_impl.R;

/**
 * A view binding class for the layout {@code unified_comment_list_error_layout}.
 */
public final class UnifiedCommentListErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/btn_retry}.
   */
  @NonNull
  public final NearButton retryButton;

  /**
   * The {@code androidx.constraintlayout.widget.ConstraintLayout} view of the layout file.
   */
  @NonNull
  public final ConstraintLayout container;

  private UnifiedCommentListErrorLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull NearButton retryButton, @NonNull ConstraintLayout container) {
    this.root = root;
    this.retryButton = retryButton;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UnifiedCommentListErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentListErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's own root and not parent. The
    // addView below does the attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.unified_comment_list_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout and must contain a NearButton under btn_retry, or this
   * throws.
   */
  @NonNull
  public static UnifiedCommentListErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is looked up before the root is cast. A missing button is reported as
      // NullPointerException even when the root also has the wrong class.
      id = R.id.btn_retry;
      NearButton retryButton = (NearButton) rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      return new UnifiedCommentListErrorLayoutBinding((ConstraintLayout) rootView, retryButton,
          container);
    }
    // btn_retry is the only ID ever assigned to id, so this message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
