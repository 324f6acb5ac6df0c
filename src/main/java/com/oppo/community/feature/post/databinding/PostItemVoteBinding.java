/*
 * Binds a ConstraintLayout root and its one required VoteView; inflate creates the tree, bind
 * validates it, and the resulting holder exposes voteView without further lookups.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.widget.vote.VoteView;
import com.oppo.community.feature.post.R;

public final class PostItemVoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VoteView voteView;

  private PostItemVoteBinding(@NonNull ConstraintLayout rootView, @NonNull VoteView voteView) {
    this.rootView = rootView;
    this.voteView = voteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned unattached and without
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_item_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemVoteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for the failed lookup; with only voteView searched, the
    // error path always names that id.
    missingId: {
      id = R.id.voteView;
      VoteView voteView = ViewBindings.findChildViewById(rootView, id);
      if (voteView == null) {
        break missingId;
      }

      return new PostItemVoteBinding((ConstraintLayout) rootView, voteView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the gap as a NullPointerException carrying the resource name of voteView, so a
    // layout edit that drops this view fails at bind time, not at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
