/*
 * Binds post_item_detail_comment_empty, a ConstraintLayout root with one required ImageView, icon.
 * inflate optionally attaches the parsed root to the parent and passes it to bind, which searches
 * the root's descendants for icon. If icon is absent, its resource name is put in a
 * NullPointerException; otherwise bind returns a binding holding both views.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;

public final class PostItemDetailCommentEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  private PostItemDetailCommentEmptyBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView icon) {
    this.root = root;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostItemDetailCommentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemDetailCommentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is always the layout itself; addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.post_item_detail_comment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemDetailCommentEmptyBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit path, and id can only hold R.id.icon
    // when it reaches the throw.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new PostItemDetailCommentEmptyBinding((ConstraintLayout) rootView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
