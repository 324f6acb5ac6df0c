/*
 * Binds one vote option row: a done indicator image, a VoteProgressView, and result and title
 * texts under a ConstraintLayout root. inflate creates the row detached, attaches it to parent
 * only on request, and binds the new root. bind resolves the four children in the order done,
 * progress, result, title and fails on the first one that is absent.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.widget.vote.VoteProgressView;

public final class PfHeytapBusinessWidgetVoteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView done;

  @NonNull
  public final VoteProgressView progress;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView title;

  private PfHeytapBusinessWidgetVoteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView done, @NonNull VoteProgressView progress, @NonNull TextView result,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.done = done;
    this.progress = progress;
    this.result = result;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetVoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row with no parent layout params; the caller must insert getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBusinessWidgetVoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated row as the return value, so bind sees the row root; with
    // true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.pf_heytap_business_widget_vote_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfHeytapBusinessWidgetVoteItemBinding bind(@NonNull View rootView) {
      // Each lookup records its ID so a missing view can be reported by name.
      int id;
      missingId: {
        id = R.id.done;
        ImageView done = ViewBindings.findChildViewById(rootView, id);
        if (done == null) {
          break missingId;
        }

        id = R.id.progress;
        // A view with ID progress that is not a VoteProgressView throws a ClassCastException at
        // this assignment, not the missing-view error.
        VoteProgressView progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
          break missingId;
        }

        id = R.id.result;
        TextView result = ViewBindings.findChildViewById(rootView, id);
        if (result == null) {
          break missingId;
        }

        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        // The root cast requires the row layout's top view to be a ConstraintLayout.
        return new PfHeytapBusinessWidgetVoteItemBinding((ConstraintLayout) rootView, done,
            progress, result, title);
      }
      // Example: a row lacking result leaves id at R.id.result, and the message names that
      // resource.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
