/*
 * Binds the post_item_detail_title layout, a ConstraintLayout root containing one title TextView,
 * to typed references. inflate delegates to bind, which looks up the title by id and throws with
 * its resource name if it is absent. bind then stores the root twice, as the private root and as
 * the public rootContainer.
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

public final class PostItemDetailTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * Holds the same object as root, the public field for a view otherwise reached only through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private PostItemDetailTitleBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull ConstraintLayout rootContainer) {
    this.root = root;
    this.title = title;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostItemDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only supplies layout params. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.post_item_detail_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemDetailTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // title is the only lookup, so it is the only id the exception can name.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs after the title lookup succeeds. A non-ConstraintLayout root throws
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new PostItemDetailTitleBinding((ConstraintLayout) rootView, title, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
