/*
 * Holds the icon, nested RecyclerView and two text views of the home_item_ranking_list layout
 * under a ConstraintLayout root. bind checks the four children by id in the order iv_ranking_icon,
 * rv_ranking, tv_ranking_all, tv_ranking_title. It stops at the first absent one with a
 * NullPointerException naming it. The inflate overloads only create the tree and feed its root to
 * bind.
 */
package com.oppo.community.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.home.R;

public final class HomeItemRankingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRankingIcon;

  @NonNull
  public final RecyclerView rvRanking;

  @NonNull
  public final TextView tvRankingAll;

  @NonNull
  public final TextView tvRankingTitle;

  /**
   * Reached only from bind once all four lookups succeeded, so every field is non-null.
   */
  private HomeItemRankingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRankingIcon, @NonNull RecyclerView rvRanking,
      @NonNull TextView tvRankingAll, @NonNull TextView tvRankingTitle) {
    this.rootView = rootView;
    this.ivRankingIcon = ivRankingIcon;
    this.rvRanking = rvRanking;
    this.tvRankingAll = tvRankingAll;
    this.tvRankingTitle = tvRankingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent, which
    // bind needs; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.home_item_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemRankingListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks with id set to the view just sought; example: a root lacking
    // rv_ranking breaks at the second check and the error names rv_ranking, even if later views
    // are also missing.
    missingId: {
      id = R.id.iv_ranking_icon;
      ImageView ivRankingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRankingIcon == null) {
        break missingId;
      }

      id = R.id.rv_ranking;
      RecyclerView rvRanking = ViewBindings.findChildViewById(rootView, id);
      if (rvRanking == null) {
        break missingId;
      }

      id = R.id.tv_ranking_all;
      TextView tvRankingAll = ViewBindings.findChildViewById(rootView, id);
      if (tvRankingAll == null) {
        break missingId;
      }

      id = R.id.tv_ranking_title;
      TextView tvRankingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRankingTitle == null) {
        break missingId;
      }

      return new HomeItemRankingListBinding((ConstraintLayout) rootView, ivRankingIcon, rvRanking,
          tvRankingAll, tvRankingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding is returned with a missing view, which keeps the @NonNull
    // fields true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
