/*
 * Wraps the inflated no-network layout, a ConstraintLayout root with a retry NearButton, and keeps
 * both as final fields. Both inflate methods end in bind. bind casts the root, looks up
 * no_network_retry and throws a NullPointerException naming that ID if it is absent. container and
 * the private root refer to the same view.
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
 * A view binding class for the layout {@code unified_comment_list_no_net_layout}.
 */
public final class UnifiedCommentListNoNetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The {@code androidx.constraintlayout.widget.ConstraintLayout} view of the layout file.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/no_network_retry}.
   */
  @NonNull
  public final NearButton retryButton;

  private UnifiedCommentListNoNetLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull NearButton retryButton) {
    this.root = root;
    this.container = container;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UnifiedCommentListNoNetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentListNoNetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root and not parent. The addView
    // below does the attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.unified_comment_list_no_net_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a ConstraintLayout throws ClassCastException; a missing or absent button
   * throws NullPointerException.
   */
  @NonNull
  public static UnifiedCommentListNoNetLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before the lookup, so a wrong root class is reported first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The retry button here sits under no_network_retry, not under btn_retry as in the
      // list-error layout, so the two retryButton fields come from different IDs.
      id = R.id.no_network_retry;
      NearButton retryButton = (NearButton) rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      return new UnifiedCommentListNoNetLayoutBinding((ConstraintLayout) rootView, container,
          retryButton);
    }
    // no_network_retry is the only ID assigned to id, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
