/*
 * Binds the views of the post_fragment_followed layout: a FrameLayout root holding a
 * SmartRefreshLayout, a CommunityRefreshView and a RecyclerView. Both inflate overloads end in
 * bind. bind looks up each child by resource id and either returns a binding holding all four
 * views or throws, naming the first id it could not find. The fields are final, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.widget.widget.home.CommunityRefreshView;
import com.oppo.community.feature.post.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class PostFragmentFollowedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CommunityRefreshView refreshView;

  @NonNull
  public final RecyclerView followedList;

  private PostFragmentFollowedBinding(@NonNull FrameLayout root,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull CommunityRefreshView refreshView,
      @NonNull RecyclerView followedList) {
    this.root = root;
    this.refreshLayout = refreshLayout;
    this.refreshView = refreshView;
    this.followedList = followedList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostFragmentFollowedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment means the root gets no layout params from a parent and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostFragmentFollowedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its LayoutParams shape the root, but inflation itself never
    // attaches, so the returned View is always the layout root; attaching happens by hand below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.post_fragment_followed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostFragmentFollowedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves the block id still names the
    // missing view; with refresh_view and rv_followed both absent, for example, the message names
    // refresh_view because it is checked first.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      CommunityRefreshView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv_followed;
      RecyclerView followedList = ViewBindings.findChildViewById(rootView, id);
      if (followedList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; binding an unrelated view throws
      // ClassCastException here.
      return new PostFragmentFollowedBinding((FrameLayout) rootView, refreshLayout, refreshView,
          followedList);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
