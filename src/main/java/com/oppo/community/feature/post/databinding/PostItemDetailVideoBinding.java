/*
 * Binds the post_item_detail_video layout, a ConstraintLayout root holding a CardView and a
 * VideoPlayerView, to typed references. inflate creates the view and passes it to bind. bind
 * resolves the card and then the player by id, throws naming the first one missing, and builds the
 * binding only when both are found.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.widget.video.VideoPlayerView;
import com.oppo.community.feature.post.R;

public final class PostItemDetailVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CardView layoutVideoCard;

  @NonNull
  public final VideoPlayerView postFeedPlayer;

  private PostItemDetailVideoBinding(@NonNull ConstraintLayout root,
      @NonNull CardView layoutVideoCard, @NonNull VideoPlayerView postFeedPlayer) {
    this.root = root;
    this.layoutVideoCard = layoutVideoCard;
    this.postFeedPlayer = postFeedPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostItemDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. attachToParent true
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.post_item_detail_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemDetailVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The card is checked first, so if both views are missing the message names
      // layout_video_card, not vp_post_feed.
      id = R.id.layout_video_card;
      CardView layoutVideoCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoCard == null) {
        break missingId;
      }

      id = R.id.vp_post_feed;
      // The field name differs from the layout id vp_post_feed. A search for the field name alone
      // will not find the id in the layout.
      VideoPlayerView postFeedPlayer = ViewBindings.findChildViewById(rootView, id);
      if (postFeedPlayer == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass. A root of another type throws
      // ClassCastException instead of the missing-view exception.
      return new PostItemDetailVideoBinding((ConstraintLayout) rootView, layoutVideoCard,
          postFeedPlayer);
    }
    // id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
