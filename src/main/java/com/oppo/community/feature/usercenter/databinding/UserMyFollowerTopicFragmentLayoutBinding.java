/*
 * Connects the topic follower fragment layout to a ConstraintLayout root and six typed children.
 * The field names, view types and lookup order are the same as in the follower fragment binding;
 * only the inflated layout resource differs. Both inflate overloads go through bind, which either
 * returns a binding with every field non-null or throws naming the first child id it could not
 * find. The fields are final, so a binding reflects exactly one inflated tree.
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

public final class UserMyFollowerTopicFragmentLayoutBinding implements ViewBinding {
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

  private UserMyFollowerTopicFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static UserMyFollowerTopicFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMyFollowerTopicFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root; returning the parent
    // would make bind search the wrong tree.
    View root = inflater.inflate(R.layout.user_my_follower_topic_fragment_layout, parent, false);
    // parent must not be null when attachToParent is true, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMyFollowerTopicFragmentLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so a break always carries the id that failed. For example,
    // if only iv_error_icon is absent, content_rlv and follower_rlv resolve, then iv_error_icon
    // fails, and loading_view onward are never searched.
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

      // The cast means this binding only accepts a tree whose root is a ConstraintLayout; another
      // root type raises ClassCastException here.
      return new UserMyFollowerTopicFragmentLayoutBinding((ConstraintLayout) rootView, contentRlv,
          followerRlv, ivErrorIcon, loadingView, tvEmptyText, tvJumpBtn);
    }
    // The resource name is built from the id left by the last attempted lookup, which is always
    // the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
