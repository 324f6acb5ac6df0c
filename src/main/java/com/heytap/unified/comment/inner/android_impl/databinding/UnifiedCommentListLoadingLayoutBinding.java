/*
 * Wraps the inflated list-loading layout, a ConstraintLayout root with one title TextView, and
 * keeps both as final fields. Both inflate methods end in bind. bind casts the root, looks up
 * tv_comment_empty_title and throws a NullPointerException naming that ID when it is absent.
 * container and the private root refer to the same view.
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

/**
 * A view binding class for the layout {@code unified_comment_list_loading_layout}.
 */
public final class UnifiedCommentListLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The {@code androidx.constraintlayout.widget.ConstraintLayout} view of the layout file.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/tv_comment_empty_title}.
   */
  @NonNull
  public final TextView emptyTitle;

  private UnifiedCommentListLoadingLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull TextView emptyTitle) {
    this.root = root;
    this.container = container;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UnifiedCommentListLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentListLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the inflated root rather than parent. The attach
    // is then done by hand, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.unified_comment_list_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Two checks can fail: a root that is not a ConstraintLayout throws ClassCastException, and a
   * missing title throws NullPointerException.
   */
  @NonNull
  public static UnifiedCommentListLoadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a wrong root class is reported before the title lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // This is the same ID name the list-data-empty layout uses for its title. The lookup only
      // searches rootView's own subtree, so sharing the name does not mix up the two layouts.
      id = R.id.tv_comment_empty_title;
      TextView emptyTitle = (TextView) rootView.findViewById(id);
      if (emptyTitle == null) {
        break missingId;
      }

      return new UnifiedCommentListLoadingLayoutBinding((ConstraintLayout) rootView, container,
          emptyTitle);
    }
    // Only tv_comment_empty_title can be missing here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
