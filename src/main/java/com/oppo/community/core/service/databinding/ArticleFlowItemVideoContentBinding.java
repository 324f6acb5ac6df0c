/*
 * Binds the article_flow_item_video_content layout: a FrameLayout root with one VideoPlayerView
 * child, which bind finds by id and exposes as vpPostFeed. inflate builds the tree and hands it to
 * bind.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.R;
import com.oppo.community.core.service.widget.video.VideoPlayerView;

public final class ArticleFlowItemVideoContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * VideoPlayerView comes from this module's widget.video package, and the view under vp_post_feed
   * must be that class or a subclass.
   */
  @NonNull
  public final VideoPlayerView vpPostFeed;

  private ArticleFlowItemVideoContentBinding(@NonNull FrameLayout rootView,
      @NonNull VideoPlayerView vpPostFeed) {
    this.rootView = rootView;
    this.vpPostFeed = vpPostFeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowItemVideoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowItemVideoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.article_flow_item_video_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowItemVideoContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    // With a single lookup, the block exits early only when vp_post_feed is not found inside
    // rootView's children.
    missingId: {
      id = R.id.vp_post_feed;
      VideoPlayerView vpPostFeed = ViewBindings.findChildViewById(rootView, id);
      if (vpPostFeed == null) {
        break missingId;
      }

      return new ArticleFlowItemVideoContentBinding((FrameLayout) rootView, vpPostFeed);
    }
    // vp_post_feed is the only id that can reach this line, so the message always names its
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
