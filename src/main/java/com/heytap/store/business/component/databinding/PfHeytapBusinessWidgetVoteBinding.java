/*
 * Binds a vote card whose root is a ConstraintLayout, exposing a background image, title,
 * description, time and vote-count texts, a LinearLayout container, and a second ConstraintLayout
 * looked up as vote_root. inflate produces a detached root, attaches it only when asked, and hands
 * that root to bind. bind resolves the seven views in a fixed order and throws a
 * NullPointerException naming the first missing one.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetVoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout voteContainer;

  @NonNull
  public final TextView voteCount;

  /**
   * Found by child lookup like the other views; it is a separate field from rootView, which holds
   * the cast argument to bind.
   */
  @NonNull
  public final ConstraintLayout voteRoot;

  private PfHeytapBusinessWidgetVoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bg, @NonNull TextView desc, @NonNull TextView time,
      @NonNull TextView title, @NonNull LinearLayout voteContainer, @NonNull TextView voteCount,
      @NonNull ConstraintLayout voteRoot) {
    this.rootView = rootView;
    this.bg = bg;
    this.desc = desc;
    this.time = time;
    this.title = title;
    this.voteContainer = voteContainer;
    this.voteCount = voteCount;
    this.voteRoot = voteRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached view with no parent layout params; the caller must insert getRoot()
    // into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBusinessWidgetVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attachment is deferred to addView, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.pf_heytap_business_widget_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfHeytapBusinessWidgetVoteBinding bind(@NonNull View rootView) {
      // Each lookup records its ID so a missing view can be reported by name.
      int id;
      missingId: {
        id = R.id.bg;
        ImageView bg = ViewBindings.findChildViewById(rootView, id);
        if (bg == null) {
          break missingId;
        }

        id = R.id.desc;
        TextView desc = ViewBindings.findChildViewById(rootView, id);
        if (desc == null) {
          break missingId;
        }

        id = R.id.time;
        TextView time = ViewBindings.findChildViewById(rootView, id);
        if (time == null) {
          break missingId;
        }

        // R.id.title is also used by the topic view layout, but the lookup is scoped to rootView,
        // so only a title inside this card is bound.
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        id = R.id.voteContainer;
        LinearLayout voteContainer = ViewBindings.findChildViewById(rootView, id);
        if (voteContainer == null) {
          break missingId;
        }

        id = R.id.voteCount;
        TextView voteCount = ViewBindings.findChildViewById(rootView, id);
        if (voteCount == null) {
          break missingId;
        }

        id = R.id.vote_root;
        ConstraintLayout voteRoot = ViewBindings.findChildViewById(rootView, id);
        if (voteRoot == null) {
          break missingId;
        }

        // Casting rootView here requires the layout's root to be a ConstraintLayout; any other
        // view type throws a ClassCastException after all seven lookups succeed.
        return new PfHeytapBusinessWidgetVoteBinding((ConstraintLayout) rootView, bg, desc,
            time, title, voteContainer, voteCount, voteRoot);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
