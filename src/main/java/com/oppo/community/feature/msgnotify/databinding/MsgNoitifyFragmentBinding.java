/*
 * Wraps the views of the msg_noitify_fragment layout in one object. Each inflate overload creates
 * the view tree and hands it to bind. bind uses the root view itself as layoutRefresh, then looks
 * up the refresh layout and the list by id. If a required child is missing, bind throws a
 * NullPointerException that names the missing id, so callers get either a complete binding or an
 * exception.
 */
package com.oppo.community.feature.msgnotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.msgnotify.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MsgNoitifyFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * The same FrameLayout instance as root, because bind passes rootView for both fields.
   */
  @NonNull
  public final FrameLayout layoutRefresh;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  private MsgNoitifyFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutRefresh, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList) {
    this.root = rootView;
    this.layoutRefresh = layoutRefresh;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MsgNoitifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgNoitifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and only then added to the parent. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.msg_noitify_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgNoitifyFragmentBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and reaches the
    // throw below with id set to the id that failed.
    missingId: {
      // The layout's root must be a FrameLayout; any other root type fails here with a
      // ClassCastException before any lookup runs.
      FrameLayout layoutRefresh = (FrameLayout) rootView;

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new MsgNoitifyFragmentBinding((FrameLayout) rootView, layoutRefresh, refreshLayout,
          rvList);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
