/*
 * Holds the button, cover image and two text views of the home_item_ranking layout under a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind, which finds the four
 * children by id in a fixed order. The binding is constructed only when all four exist; otherwise
 * a NullPointerException names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.feature.home.R;

public final class HomeItemRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUIButton btnRankingLook;

  @NonNull
  public final ImageView ivRankingCover;

  @NonNull
  public final TextView tvRankingActive;

  @NonNull
  public final TextView tvRankingTitle;

  /**
   * Called only from bind after every lookup succeeded, so no field is null.
   */
  private HomeItemRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIButton btnRankingLook, @NonNull ImageView ivRankingCover,
      @NonNull TextView tvRankingActive, @NonNull TextView tvRankingTitle) {
    this.rootView = rootView;
    this.btnRankingLook = btnRankingLook;
    this.ivRankingCover = ivRankingCover;
    this.tvRankingActive = tvRankingActive;
    this.tvRankingTitle = tvRankingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent;
    // attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.home_item_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemRankingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the id of the missing child; example: if
    // btn_ranking_look and iv_ranking_cover are found but tv_ranking_active is not, the third
    // check breaks and the message names tv_ranking_active.
    missingId: {
      id = R.id.btn_ranking_look;
      COUIButton btnRankingLook = ViewBindings.findChildViewById(rootView, id);
      if (btnRankingLook == null) {
        break missingId;
      }

      id = R.id.iv_ranking_cover;
      ImageView ivRankingCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRankingCover == null) {
        break missingId;
      }

      id = R.id.tv_ranking_active;
      TextView tvRankingActive = ViewBindings.findChildViewById(rootView, id);
      if (tvRankingActive == null) {
        break missingId;
      }

      id = R.id.tv_ranking_title;
      TextView tvRankingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRankingTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new HomeItemRankingBinding((ConstraintLayout) rootView, btnRankingLook,
          ivRankingCover, tvRankingActive, tvRankingTitle);
    }
    // Reached only through a break; the resource name is the package:type/entry form of the last
    // id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
