/*
 * Binds the post_item_comment_title layout: a ConstraintLayout root with two TextViews,
 * comment_count and comment_title. Both inflate overloads route through bind. bind finds each
 * TextView among the root's descendants and returns a binding only if both exist; otherwise it
 * throws with the resource name of the first missing id.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;

public final class PostItemCommentTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final TextView commentTitle;

  private PostItemCommentTitleBinding(@NonNull ConstraintLayout root,
      @NonNull TextView commentCount, @NonNull TextView commentTitle) {
    this.root = root;
    this.commentCount = commentCount;
    this.commentTitle = commentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostItemCommentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemCommentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is the layout itself; attachToParent set to
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.post_item_comment_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemCommentTitleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one throw. id is set before each search, so
    // a layout that has comment_count but lacks comment_title reports comment_title, and one
    // lacking both reports comment_count.
    missingId: {
      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_title;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new PostItemCommentTitleBinding((ConstraintLayout) rootView, commentCount,
          commentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
