/*
 * Holds the header and the ranking list views of the home_fragment_ranking layout, found by id
 * under a LinearLayout root. The inflate overloads create the view tree and hand it to bind, which
 * checks each required child in turn. bind fails with the resource name of the first child it
 * cannot find.
 */
package com.oppo.community.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.view.OStoreHeaderView;
import com.oppo.community.core.service.widget.UnNestedRecyclerView;
import com.oppo.community.feature.home.R;

public final class HomeFragmentRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OStoreHeaderView layoutHeader;

  @NonNull
  public final UnNestedRecyclerView rvRankingList;

  private HomeFragmentRankingBinding(@NonNull LinearLayout rootView,
      @NonNull OStoreHeaderView layoutHeader, @NonNull UnNestedRecyclerView rvRankingList) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.rvRankingList = rvRankingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs, while
    // passing parent still supplies layout parameters. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.home_fragment_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentRankingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break leaves the missing view's id
    // for the message; example: header found but rv_ranking_list absent gives a message naming
    // rv_ranking_list.
    missingId: {
      id = R.id.layout_header;
      OStoreHeaderView layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.rv_ranking_list;
      UnNestedRecyclerView rvRankingList = ViewBindings.findChildViewById(rootView, id);
      if (rvRankingList == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new HomeFragmentRankingBinding((LinearLayout) rootView, layoutHeader, rvRankingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
