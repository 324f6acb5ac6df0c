/*
 * Connects the follower fragment layout, a ConstraintLayout root, to six typed child views: a
 * COUIPercentWidthFrameLayout, a RecyclerView, an EffectiveAnimationView, a nested
 * ConstraintLayout and two TextViews. A caller either inflates the layout or passes an existing
 * view to bind. bind resolves every child in a fixed order and stops at the first one missing. No
 * view is cached outside the final fields, so a new binding is needed each time a new tree is
 * inflated.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.grid.COUIPercentWidthFrameLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oppo.community.feature.usercenter.R;

public final class UserMyFollowerFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUIPercentWidthFrameLayout contentRlv;

  @NonNull
  public final RecyclerView followerRlv;

  @NonNull
  public final EffectiveAnimationView ivErrorIcon;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvJumpBtn;

  /**
   * Takes the already resolved views, so a constructed binding never holds a null field.
   */
  private UserMyFollowerFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIPercentWidthFrameLayout contentRlv, @NonNull RecyclerView followerRlv,
      @NonNull EffectiveAnimationView ivErrorIcon, @NonNull ConstraintLayout loadingView,
      @NonNull TextView tvEmptyText, @NonNull TextView tvJumpBtn) {
    this.rootView = rootView;
    this.contentRlv = contentRlv;
    this.followerRlv = followerRlv;
    this.ivErrorIcon = ivErrorIcon;
    this.loadingView = loadingView;
    this.tvEmptyText = tvEmptyText;
    this.tvJumpBtn = tvJumpBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMyFollowerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMyFollowerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is this layout's root and not the
    // parent. Attaching is done by hand below when the caller asks for it.
    View root = inflater.inflate(R.layout.user_my_follower_fragment_layout, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMyFollowerFragmentLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The checks run in field order: content_rlv, follower_rlv, iv_error_icon, loading_view,
    // tv_empty_text, tv_jump_btn. If several are absent, only the earliest one is reported. For
    // example, with both loading_view and tv_jump_btn missing, the error names loading_view.
    missingId: {
      id = R.id.content_rlv;
      COUIPercentWidthFrameLayout contentRlv = ViewBindings.findChildViewById(rootView, id);
      if (contentRlv == null) {
        break missingId;
      }

      id = R.id.follower_rlv;
      RecyclerView followerRlv = ViewBindings.findChildViewById(rootView, id);
      if (followerRlv == null) {
        break missingId;
      }

      id = R.id.iv_error_icon;
      EffectiveAnimationView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorIcon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_jump_btn;
      TextView tvJumpBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpBtn == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout.
      return new UserMyFollowerFragmentLayoutBinding((ConstraintLayout) rootView, contentRlv,
          followerRlv, ivErrorIcon, loadingView, tvEmptyText, tvJumpBtn);
    }
    // id still holds the value of the failed lookup, so the resource name matches the view that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
