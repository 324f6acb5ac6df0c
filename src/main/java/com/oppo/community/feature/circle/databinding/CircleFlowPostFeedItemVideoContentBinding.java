/*
 * Wraps an inflated circle_flow_post_feed_item_video_content layout and holds a typed reference to
 * its one required child, a VideoPlayerView looked up by vp_post_feed under a ConstraintLayout
 * root. Both inflate overloads end in bind, and callers holding an existing view can call bind
 * directly. The binding is only built once the lookup succeeds; otherwise bind throws.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.widget.video.VideoPlayerView;
import com.oppo.community.feature.circle.R;

public final class CircleFlowPostFeedItemVideoContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final VideoPlayerView vpPostFeed;

  private CircleFlowPostFeedItemVideoContentBinding(@NonNull ConstraintLayout root,
      @NonNull VideoPlayerView vpPostFeed) {
    this.root = root;
    this.vpPostFeed = vpPostFeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircleFlowPostFeedItemVideoContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleFlowPostFeedItemVideoContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater give the root layout
    // params from the parent without adding it. Attaching is then done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.circle_flow_post_feed_item_video_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleFlowPostFeedItemVideoContentBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return. id still holds the last ID looked up,
    // which the lines below turn into the error message.
    missingId: {
      id = R.id.vp_post_feed;
      VideoPlayerView vpPostFeed = ViewBindings.findChildViewById(rootView, id);
      if (vpPostFeed == null) {
        break missingId;
      }

      return new CircleFlowPostFeedItemVideoContentBinding((ConstraintLayout) rootView,
          vpPostFeed);
    }
    // getResourceName returns the package:type/entry form, so a missing vp_post_feed yields a
    // message ending in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
