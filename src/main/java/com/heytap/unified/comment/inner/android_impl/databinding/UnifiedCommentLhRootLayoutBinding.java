/*
 * Wraps the inflated root comment layout, a RelativeLayout with nine required children: top and
 * bottom containers, the comment list container, the empty, loading, no-network, SDK-offline and
 * server-error tip containers, and a bottom padding view. Both inflate methods end in bind. bind
 * looks up the nine IDs in alphabetical order and throws a NullPointerException naming the first
 * one it cannot find. root and rootContainer both point at the inflated view itself. The binding
 * holds only these references and has no other state.
 */
package com.heytap.unified.comment.inner.android_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.inner.android_impl.R;

/**
 * A view binding class for the layout {@code unified_comment_lh_root_layout}.
 */
public final class UnifiedCommentLhRootLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same rootView here and as rootContainer, so these two
   * fields always refer to one object.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/bottom_container_layout}.
   */
  @NonNull
  public final RelativeLayout bottomContainer;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/bottom_padding}.
   */
  @NonNull
  public final View bottomPadding;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/comment_list_container}.
   */
  @NonNull
  public final RelativeLayout commentListContainer;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/empty_tip_container_layout}.
   */
  @NonNull
  public final RelativeLayout emptyTipContainer;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/loading_tip_container_layout}.
   */
  @NonNull
  public final RelativeLayout loadingTipContainer;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/no_net_tip_container_layout}.
   */
  @NonNull
  public final RelativeLayout noNetTipContainer;

  /**
   * The root {@code RelativeLayout} view of the layout file.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/sdk_offline_container_layout}.
   */
  @NonNull
  public final RelativeLayout sdkOfflineContainer;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/server_error_container_layout}.
   */
  @NonNull
  public final RelativeLayout serverErrorContainer;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/top_container_layout}.
   */
  @NonNull
  public final RelativeLayout topContainer;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private UnifiedCommentLhRootLayoutBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout bottomContainer, @NonNull View bottomPadding,
      @NonNull RelativeLayout commentListContainer, @NonNull RelativeLayout emptyTipContainer,
      @NonNull RelativeLayout loadingTipContainer, @NonNull RelativeLayout noNetTipContainer,
      @NonNull RelativeLayout rootContainer, @NonNull RelativeLayout sdkOfflineContainer,
      @NonNull RelativeLayout serverErrorContainer, @NonNull RelativeLayout topContainer) {
    this.root = root;
    this.bottomContainer = bottomContainer;
    this.bottomPadding = bottomPadding;
    this.commentListContainer = commentListContainer;
    this.emptyTipContainer = emptyTipContainer;
    this.loadingTipContainer = loadingTipContainer;
    this.noNetTipContainer = noNetTipContainer;
    this.rootContainer = rootContainer;
    this.sdkOfflineContainer = sdkOfflineContainer;
    this.serverErrorContainer = serverErrorContainer;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent; the root is neither attached nor given layout params from a parent.
   */
  @NonNull
  public static UnifiedCommentLhRootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The flag only controls the manual addView below; parent must be non-null when it is true.
   */
  @NonNull
  public static UnifiedCommentLhRootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout's own RelativeLayout rather
    // than parent; bind relies on receiving that view.
    View root = inflater.inflate(R.layout.unified_comment_lh_root_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, but it searches only the inflated subtree, so the result is the
    // same in both cases.
    return bind(root);
  }

  /**
   * Every lookup is required; a layout variant that drops any of the nine IDs makes this throw
   * instead of returning a partial binding.
   */
  @NonNull
  public static UnifiedCommentLhRootLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break the code below the block reports exactly
    // the ID that was missing.
    missingId: {
      id = R.id.bottom_container_layout;
      RelativeLayout bottomContainer = (RelativeLayout) rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_padding;
      // Kept as a plain View with no cast, so the bottom padding element may be any view class;
      // only its presence is checked.
      View bottomPadding = rootView.findViewById(id);
      if (bottomPadding == null) {
        break missingId;
      }

      id = R.id.comment_list_container;
      RelativeLayout commentListContainer = (RelativeLayout) rootView.findViewById(id);
      if (commentListContainer == null) {
        break missingId;
      }

      id = R.id.empty_tip_container_layout;
      RelativeLayout emptyTipContainer = (RelativeLayout) rootView.findViewById(id);
      if (emptyTipContainer == null) {
        break missingId;
      }

      id = R.id.loading_tip_container_layout;
      RelativeLayout loadingTipContainer = (RelativeLayout) rootView.findViewById(id);
      if (loadingTipContainer == null) {
        break missingId;
      }

      id = R.id.no_net_tip_container_layout;
      RelativeLayout noNetTipContainer = (RelativeLayout) rootView.findViewById(id);
      if (noNetTipContainer == null) {
        break missingId;
      }

      // The root is cast only after six lookups. A root that is not a RelativeLayout therefore
      // throws ClassCastException here only if those six IDs were all found; a missing ID among
      // them is reported first.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.sdk_offline_container_layout;
      RelativeLayout sdkOfflineContainer = (RelativeLayout) rootView.findViewById(id);
      if (sdkOfflineContainer == null) {
        break missingId;
      }

      id = R.id.server_error_container_layout;
      RelativeLayout serverErrorContainer = (RelativeLayout) rootView.findViewById(id);
      if (serverErrorContainer == null) {
        break missingId;
      }

      id = R.id.top_container_layout;
      RelativeLayout topContainer = (RelativeLayout) rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      // The same rootView goes in twice, as root and as rootContainer.
      return new UnifiedCommentLhRootLayoutBinding((RelativeLayout) rootView, bottomContainer,
          bottomPadding, commentListContainer, emptyTipContainer, loadingTipContainer,
          noNetTipContainer, rootContainer, sdkOfflineContainer, serverErrorContainer,
          topContainer);
    }
    // For example, if top_container_layout is the only absent ID, all eight earlier lookups pass
    // and the message ends in :id/top_container_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
