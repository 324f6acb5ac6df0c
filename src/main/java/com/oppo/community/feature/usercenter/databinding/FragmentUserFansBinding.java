/*
 * Binds the fragment_user_fans layout. inflate builds the view tree without attaching it, adds it
 * to the parent only when asked, and then passes the root to bind. bind finds the rv_fans list and
 * uses the root as the refresh layout. A missing child ends in a NullPointerException that names
 * the resource.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.usercenter.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_user_fans. refreshLayout is the same SmartRefreshLayout object that getRoot returns;
 * rvFans is the list inside it.
 */
public final class FragmentUserFansBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvFans;

  private FragmentUserFansBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvFans) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvFans = rvFans;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, which is what
    // bind needs. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserFansBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and reaches the error path, with id
    // still holding the view id that was not found.
    missingId: {
      id = R.id.rv_fans;
      // findChildViewById searches the root's descendants for this id and returns null when there
      // is no match.
      RecyclerView rvFans = ViewBindings.findChildViewById(rootView, id);
      if (rvFans == null) {
        break missingId;
      }

      // A root that is not a SmartRefreshLayout fails here with ClassCastException. The same
      // object is passed twice to the constructor.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentUserFansBinding(refreshLayout, refreshLayout, rvFans);
    }
    // getResourceName gives the full package:id/entry name, so the message identifies which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
