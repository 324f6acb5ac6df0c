/*
 * Wraps a view inflated from the unified_comment_h5 layout, holding its ConstraintLayout root and
 * five child views as final fields. Callers either call inflate, which inflates the layout and
 * passes the result to bind, or call bind directly on an existing view. bind resolves each child
 * by id in a fixed order and builds the object only when every lookup succeeds. If a lookup fails,
 * it throws a NullPointerException naming that view's resource id.
 */
package com.heytap.unified.comment.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.web.R;

public final class UnifiedCommentH5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomContainerLayout;

  @NonNull
  public final View bottomPadding;

  @NonNull
  public final RelativeLayout commentListContainer;

  @NonNull
  public final TextView preView;

  /**
   * The same object as rootView, because bind casts the root instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final RelativeLayout topContainer;

  private UnifiedCommentH5Binding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomContainerLayout, @NonNull View bottomPadding,
      @NonNull RelativeLayout commentListContainer, @NonNull TextView preView,
      @NonNull ConstraintLayout constraintRoot, @NonNull RelativeLayout topContainer) {
    this.rootView = rootView;
    this.bottomContainerLayout = bottomContainerLayout;
    this.bottomPadding = bottomPadding;
    this.commentListContainer = commentListContainer;
    this.preView = preView;
    this.constraintRoot = constraintRoot;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedCommentH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params can be generated, but attachment is done by hand
    // below. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.unified_comment_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedCommentH5Binding bind(@NonNull View rootView) {
    // Each lookup updates id so the error below names the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the exception path, so the
    // constructor runs only when every view is found. For example, if pre_view is absent, id still
    // holds R.id.pre_view when control reaches the throw.
    missingId: {
      id = R.id.bottom_container_layout;
      RelativeLayout bottomContainerLayout = rootView.findViewById(id);
      if (bottomContainerLayout == null) {
        break missingId;
      }

      id = R.id.bottom_padding;
      View bottomPadding = rootView.findViewById(id);
      if (bottomPadding == null) {
        break missingId;
      }

      id = R.id.comment_list_container;
      RelativeLayout commentListContainer = rootView.findViewById(id);
      if (commentListContainer == null) {
        break missingId;
      }

      id = R.id.pre_view;
      TextView preView = rootView.findViewById(id);
      if (preView == null) {
        break missingId;
      }

      // No lookup happens here, so a root that is not a ConstraintLayout fails with a
      // ClassCastException rather than the missing-view error.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.top_container;
      RelativeLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      return new UnifiedCommentH5Binding((ConstraintLayout) rootView, bottomContainerLayout,
          bottomPadding, commentListContainer, preView, constraintRoot, topContainer);
    }
    // Turns the numeric id from the last failed lookup into its resource name, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
