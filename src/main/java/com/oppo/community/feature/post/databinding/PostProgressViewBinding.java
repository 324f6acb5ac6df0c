/*
 * Gives typed access to the seven required children of the post_progress_view layout, whose root
 * is a FrameLayout. inflate builds the view tree and passes it to bind. bind resolves each child
 * by id in field order and either builds the binding or throws a NullPointerException naming the
 * first id it could not find. Every field is final and set once in the private constructor, so a
 * binding keeps pointing at the tree it was built from.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;
import com.oppo.community.feature.post.R;

public final class PostProgressViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final COUIHorizontalProgressBar pbPostProgress;

  @NonNull
  public final RelativeLayout rvProgress;

  @NonNull
  public final LinearLayout rvRetry;

  @NonNull
  public final TextView tvProgress;

  private PostProgressViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnRetry, @NonNull ImageView ivUserAvatar,
      @NonNull COUIHorizontalProgressBar pbPostProgress, @NonNull RelativeLayout rvProgress,
      @NonNull LinearLayout rvRetry, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRetry = btnRetry;
    this.ivUserAvatar = ivUserAvatar;
    this.pbPostProgress = pbPostProgress;
    this.rvProgress = rvProgress;
    this.rvRetry = rvRetry;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from any container, and the view
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and a given parent only lends its layout params. The
    // explicit addView does the attaching, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.post_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostProgressViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from btn_close through tv_progress. A layout missing both rv_retry and
    // tv_progress reports rv_retry, because the block is left at the first null and id still holds
    // that value.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.pb_post_progress;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException rather than being reported as missing.
      COUIHorizontalProgressBar pbPostProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbPostProgress == null) {
        break missingId;
      }

      id = R.id.rv_progress;
      RelativeLayout rvProgress = ViewBindings.findChildViewById(rootView, id);
      if (rvProgress == null) {
        break missingId;
      }

      id = R.id.rv_retry;
      LinearLayout rvRetry = ViewBindings.findChildViewById(rootView, id);
      if (rvRetry == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. A root of any other type throws
      // ClassCastException here, even after all seven children were found.
      return new PostProgressViewBinding((FrameLayout) rootView, btnClose, btnRetry, ivUserAvatar,
          pbPostProgress, rvProgress, rvRetry, tvProgress);
    }
    // The message carries the full resource name, such as package:id/tv_progress, of the id that
    // was last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
