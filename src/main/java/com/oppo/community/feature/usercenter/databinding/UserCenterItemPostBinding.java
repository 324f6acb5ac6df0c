/*
 * Wraps an inflated user_center_item_post layout in an object whose fields point straight at its
 * child views, so a list item can be filled without repeated id lookups. Both inflate overloads
 * inflate the layout and pass the result to bind, and bind is also the entry point for a view
 * inflated elsewhere. bind looks up every required child by id and calls the private constructor
 * only once all ten are found, so a finished instance never holds a null field.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;
import com.oppo.community.feature.usercenter.R;

public final class UserCenterItemPostBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPostCover;

  @NonNull
  public final ImageView ivPostPlay;

  @NonNull
  public final LinearLayout ltProgress;

  @NonNull
  public final COUIHorizontalProgressBar pbPostProgress;

  @NonNull
  public final TextView tvPostContent;

  @NonNull
  public final TextView tvPostDelete;

  @NonNull
  public final TextView tvPostError;

  @NonNull
  public final COUIButton tvPostRetry;

  @NonNull
  public final TextView tvPostTime;

  @NonNull
  public final View vDiliver;

  private UserCenterItemPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPostCover, @NonNull ImageView ivPostPlay, @NonNull LinearLayout ltProgress,
      @NonNull COUIHorizontalProgressBar pbPostProgress, @NonNull TextView tvPostContent,
      @NonNull TextView tvPostDelete, @NonNull TextView tvPostError, @NonNull COUIButton tvPostRetry,
      @NonNull TextView tvPostTime, @NonNull View vDiliver) {
    this.rootView = rootView;
    this.ivPostCover = ivPostCover;
    this.ivPostPlay = ivPostPlay;
    this.ltProgress = ltProgress;
    this.pbPostProgress = pbPostProgress;
    this.tvPostContent = tvPostContent;
    this.tvPostDelete = tvPostDelete;
    this.tvPostError = tvPostError;
    this.tvPostRetry = tvPostRetry;
    this.tvPostTime = tvPostTime;
    this.vDiliver = vDiliver;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout parameters from the layout file are not
   * applied until some container adds it.
   */
  @NonNull
  public static UserCenterItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static UserCenterItemPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so parent only supplies layout parameters and the
    // inflater returns the layout's own root rather than parent; attaching, when asked, is done by
    // the explicit addView below.
    View root = inflater.inflate(R.layout.user_center_item_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, in the order the lookups run; a root
   * that is not a ConstraintLayout fails instead with ClassCastException at the constructor call.
   */
  @NonNull
  public static UserCenterItemPostBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the last id tried when a lookup fails
    // and control breaks out.
    int id;
    // Each break skips the rest of the block and the return, landing on the error path after it.
    missingId: {
      id = R.id.iv_post_cover;
      ImageView ivPostCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPostCover == null) {
        break missingId;
      }

      id = R.id.iv_post_play;
      ImageView ivPostPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPostPlay == null) {
        break missingId;
      }

      id = R.id.lt_progress;
      LinearLayout ltProgress = ViewBindings.findChildViewById(rootView, id);
      if (ltProgress == null) {
        break missingId;
      }

      id = R.id.pb_post_progress;
      COUIHorizontalProgressBar pbPostProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbPostProgress == null) {
        break missingId;
      }

      id = R.id.tv_post_content;
      TextView tvPostContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPostContent == null) {
        break missingId;
      }

      id = R.id.tv_post_delete;
      TextView tvPostDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvPostDelete == null) {
        break missingId;
      }

      id = R.id.tv_post_error;
      TextView tvPostError = ViewBindings.findChildViewById(rootView, id);
      if (tvPostError == null) {
        break missingId;
      }

      id = R.id.tv_post_retry;
      COUIButton tvPostRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvPostRetry == null) {
        break missingId;
      }

      id = R.id.tv_post_time;
      TextView tvPostTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTime == null) {
        break missingId;
      }

      id = R.id.v_diliver;
      View vDiliver = ViewBindings.findChildViewById(rootView, id);
      if (vDiliver == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null; the cast assumes rootView is this
      // layout's ConstraintLayout root.
      return new UserCenterItemPostBinding((ConstraintLayout) rootView, ivPostCover, ivPostPlay,
          ltProgress, pbPostProgress, tvPostContent, tvPostDelete, tvPostError, tvPostRetry,
          tvPostTime, vDiliver);
    }
    // Turns the failing numeric id into its resource name, so the message names the missing view,
    // for example tv_post_retry, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
