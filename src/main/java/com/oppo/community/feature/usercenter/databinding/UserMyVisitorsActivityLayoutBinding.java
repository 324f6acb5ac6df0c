/*
 * Connects the visitors screen layout, a ConstraintLayout root, to six typed children: a
 * COUIPercentWidthFrameLayout, a RecyclerView, an EffectiveAnimationView, a nested
 * ConstraintLayout, a COUIToolbar and a TextView. Its list, loading and empty-text ids match the
 * follower fragment bindings, but it adds toolbar and has no tv_jump_btn. The inflate overloads
 * build the tree and pass it to bind. bind resolves children in a fixed order and either returns a
 * complete binding or throws for the first missing id.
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
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.anim.EffectiveAnimationView;
import com.oppo.community.feature.usercenter.R;

public final class UserMyVisitorsActivityLayoutBinding implements ViewBinding {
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
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView tvEmptyText;

  /**
   * Accepts only views bind has already resolved, so every public field is non-null once
   * constructed.
   */
  private UserMyVisitorsActivityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIPercentWidthFrameLayout contentRlv, @NonNull RecyclerView followerRlv,
      @NonNull EffectiveAnimationView ivErrorIcon, @NonNull ConstraintLayout loadingView,
      @NonNull COUIToolbar toolbar, @NonNull TextView tvEmptyText) {
    this.rootView = rootView;
    this.contentRlv = contentRlv;
    this.followerRlv = followerRlv;
    this.ivErrorIcon = ivErrorIcon;
    this.loadingView = loadingView;
    this.toolbar = toolbar;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMyVisitorsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMyVisitorsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the inflated root as the return value. Attaching is done by
    // the branch below so bind still receives the layout's own root.
    View root = inflater.inflate(R.layout.user_my_visitors_activity_layout, parent, false);
    // attachToParent true requires a real parent, since addView is called on it without a null
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMyVisitorsActivityLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run content_rlv, follower_rlv, iv_error_icon, loading_view, toolbar, tv_empty_text.
    // For example, if toolbar is absent, the first four resolve, id is left at R.id.toolbar, and
    // tv_empty_text is never searched.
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

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the root element to be a
      // ConstraintLayout.
      return new UserMyVisitorsActivityLayoutBinding((ConstraintLayout) rootView, contentRlv,
          followerRlv, ivErrorIcon, loadingView, toolbar, tvEmptyText);
    }
    // The name is looked up from the id of the failed lookup, so the message identifies the
    // missing view rather than an arbitrary integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
