/*
 * Binds the fans screen layout and holds six required child views, among them a toolbar and the
 * follower RecyclerView. bind looks each one up under the root in the order written and stops at
 * the first that is missing with a NullPointerException naming it. Otherwise it builds the holder
 * from the root cast to ConstraintLayout. The inflate overloads create the layout and send its
 * root through bind.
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

public final class UserMyFansActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed COUIPercentWidthFrameLayout and found under content_rlv; the RecyclerView of this screen
   * is followerRlv below.
   */
  @NonNull
  public final COUIPercentWidthFrameLayout contentRlv;

  @NonNull
  public final RecyclerView followerRlv;

  @NonNull
  public final EffectiveAnimationView ivErrorIcon;

  /**
   * A ConstraintLayout found among the root's children, a different object from the root
   * ConstraintLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView tvEmptyText;

  private UserMyFansActivityLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull COUIPercentWidthFrameLayout contentRlv, @NonNull RecyclerView followerRlv,
      @NonNull EffectiveAnimationView ivErrorIcon, @NonNull ConstraintLayout loadingView,
      @NonNull COUIToolbar toolbar, @NonNull TextView tvEmptyText) {
    this.root = root;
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
    return root;
  }

  @NonNull
  public static UserMyFansActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and the caller must add it to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMyFansActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_my_fans_activity_layout, parent, false);
    // Attaching by hand after inflating with attachToRoot false keeps root pointing at this
    // layout's own root for bind; parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMyFansActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in sequence. If follower_rlv is absent, content_rlv has already been found,
    // the error names follower_rlv and the last four IDs are never searched.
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

      // The ID toolbar is also used by the follower screen layout; each binding searches only
      // under its own root, so the two lookups do not interfere.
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

      return new UserMyFansActivityLayoutBinding((ConstraintLayout) rootView, contentRlv,
          followerRlv, ivErrorIcon, loadingView, toolbar, tvEmptyText);
    }
    // id still holds whichever lookup broke out, and the resource name is resolved through the
    // root view's own Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
