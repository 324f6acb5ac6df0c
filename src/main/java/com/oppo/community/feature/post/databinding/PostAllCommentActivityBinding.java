/*
 * Binds the views of the post_all_comment_activity layout to typed public fields: a comment list,
 * a toolbar, an inner container and a bottom action bar, all under a ConstraintLayout root.
 * inflate creates the tree, attaches it if asked, and hands the root to bind. bind resolves each
 * child by id in a fixed order and returns a binding only if every one is present. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.widget.PostBottomActionBar;

public final class PostAllCommentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final PostBottomActionBar layout;

  @NonNull
  public final ConstraintLayout postAllCommentView;

  @NonNull
  public final RecyclerView rlvAllComment;

  @NonNull
  public final NearToolbar toolbar;

  private PostAllCommentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull PostBottomActionBar layout,
      @NonNull ConstraintLayout postAllCommentView, @NonNull RecyclerView rlvAllComment,
      @NonNull NearToolbar toolbar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.layout = layout;
    this.postAllCommentView = postAllCommentView;
    this.rlvAllComment = rlvAllComment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostAllCommentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostAllCommentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's own root; attaching it by hand
    // afterwards gives the same placement while bind still receives that root.
    View root = inflater.inflate(R.layout.post_all_comment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostAllCommentActivityBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id set to the missing view, so the
    // exception below reports the first one in the order checked.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error; bottomBar is the root object
      // itself.
      ConstraintLayout bottomBar = (ConstraintLayout) rootView;
      id = R.id.bottom_bar;
      // The view found under the bottom_bar id is typed as PostBottomActionBar and stored in the
      // layout field.
      PostBottomActionBar layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.post_all_comment_view;
      ConstraintLayout postAllCommentView = rootView.findViewById(id);
      if (postAllCommentView == null) {
        break missingId;
      }

      id = R.id.rlv_all_comment;
      RecyclerView rlvAllComment = rootView.findViewById(id);
      if (rlvAllComment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NearToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as bottomBar, so getRoot() and bottomBar return
      // the same view.
      return new PostAllCommentActivityBinding((ConstraintLayout) rootView, bottomBar, layout,
          postAllCommentView, rlvAllComment, toolbar);
    }
    // The numeric id is turned into its resource name so the message identifies which required
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
