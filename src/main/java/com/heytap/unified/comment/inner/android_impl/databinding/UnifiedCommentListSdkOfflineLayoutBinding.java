/*
 * Wraps the inflated SDK-offline layout, which exposes no child views: only its ConstraintLayout
 * root, held both as the private root and as container. Both inflate methods end in bind, and bind
 * just checks and casts the root view.
 */
package com.heytap.unified.comment.inner.android_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.inner.android_impl.R;

/**
 * A view binding class for the layout {@code unified_comment_list_sdk_offline_layout}.
 */
public final class UnifiedCommentListSdkOfflineLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The {@code androidx.constraintlayout.widget.ConstraintLayout} view of the layout file.
   */
  @NonNull
  public final ConstraintLayout container;

  private UnifiedCommentListSdkOfflineLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UnifiedCommentListSdkOfflineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentListSdkOfflineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's own root. The addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.unified_comment_list_sdk_offline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no IDs to look up, bind can fail in only two ways: a null rootView throws
   * NullPointerException with the message rootView, and a root of another class throws
   * ClassCastException.
   */
  @NonNull
  public static UnifiedCommentListSdkOfflineLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null rootView would be stored in the
    // @NonNull fields instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout container = (ConstraintLayout) rootView;

    return new UnifiedCommentListSdkOfflineLayoutBinding((ConstraintLayout) rootView, container);
  }
}
