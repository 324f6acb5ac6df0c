/*
 * Binds the won-praise screen layout to typed fields: a percent-width content frame, an animation
 * view for the error icon, a loading ConstraintLayout, a toolbar, an empty-state TextView, a jump
 * TextView and the praise RecyclerView. The inflate overloads inflate detached, add the root to
 * the parent when asked, and pass it to bind. bind resolves all seven children in a fixed order.
 * On the first one not found it throws a NullPointerException whose message carries that view's
 * resource name, so a returned binding never holds a missing view.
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

public final class ActivityWonPraiseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUIPercentWidthFrameLayout contentRlv;

  @NonNull
  public final EffectiveAnimationView ivErrorIcon;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvJumpBtn;

  @NonNull
  public final RecyclerView wonPraiseRecycler;

  /**
   * Private, so bind is the one entry point, and it passes only views already checked to be
   * present.
   */
  private ActivityWonPraiseBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIPercentWidthFrameLayout contentRlv, @NonNull EffectiveAnimationView ivErrorIcon,
      @NonNull ConstraintLayout loadingView, @NonNull COUIToolbar toolbar,
      @NonNull TextView tvEmptyText, @NonNull TextView tvJumpBtn,
      @NonNull RecyclerView wonPraiseRecycler) {
    this.rootView = rootView;
    this.contentRlv = contentRlv;
    this.ivErrorIcon = ivErrorIcon;
    this.loadingView = loadingView;
    this.toolbar = toolbar;
    this.tvEmptyText = tvEmptyText;
    this.tvJumpBtn = tvJumpBtn;
    this.wonPraiseRecycler = wonPraiseRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWonPraiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the returned root has
    // no parent and no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWonPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root here is the layout's top view whatever parent is given; attaching is done separately,
    // so bind always receives that view.
    View root = inflater.inflate(R.layout.activity_won_praise, parent, false);
    // parent is nullable in the signature but must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWonPraiseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block lets every failed lookup share the one error path below.
    missingId: {
      id = R.id.content_rlv;
      COUIPercentWidthFrameLayout contentRlv = ViewBindings.findChildViewById(rootView, id);
      if (contentRlv == null) {
        break missingId;
      }

      // For example, if content_rlv was found but iv_error_icon is absent, id becomes
      // R.id.iv_error_icon, the null check breaks out, and the error names iv_error_icon; the
      // later views are not looked up.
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

      id = R.id.tv_jump_btn;
      TextView tvJumpBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpBtn == null) {
        break missingId;
      }

      // This is the last of seven lookups; passing it means all seven views are present.
      id = R.id.won_praise_recycler;
      RecyclerView wonPraiseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (wonPraiseRecycler == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a ConstraintLayout, which
      // happens only after all lookups have succeeded.
      return new ActivityWonPraiseBinding((ConstraintLayout) rootView, contentRlv, ivErrorIcon,
          loadingView, toolbar, tvEmptyText, tvJumpBtn, wonPraiseRecycler);
    }
    // getResourceName resolves the id through the root's resources into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
