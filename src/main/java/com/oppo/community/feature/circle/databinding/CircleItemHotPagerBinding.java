/*
 * Inflates the circle_item_hot_pager layout, or wraps a copy that is already inflated, and holds
 * typed references to its CardView root and seven child views. Both inflate overloads end in bind,
 * and bind is the only place an instance is built, so every public field is non-null and set once
 * when the object exists. Callers either inflate a new view tree or pass an existing one to bind.
 * In both cases the root must be a CardView that contains every required ID, or bind throws.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.core.service.widget.AutoPollRecyclerView;
import com.oppo.community.feature.circle.R;

public final class CircleItemHotPagerBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as CardView instead of a
   * plain View.
   */
  @NonNull
  private final CardView root;

  @NonNull
  public final COUIButton btnWatch;

  @NonNull
  public final FrameLayout flAvatarContain;

  @NonNull
  public final ImageView ivCircleCover;

  @NonNull
  public final AutoPollRecyclerView loopPost;

  @NonNull
  public final TextView tvCircleName;

  @NonNull
  public final TextView tvMemberSum;

  /**
   * Typed as a plain View, so bind accepts a view of any class under this ID.
   */
  @NonNull
  public final View viewMask;

  private CircleItemHotPagerBinding(@NonNull CardView root, @NonNull COUIButton btnWatch,
      @NonNull FrameLayout flAvatarContain, @NonNull ImageView ivCircleCover,
      @NonNull AutoPollRecyclerView loopPost, @NonNull TextView tvCircleName,
      @NonNull TextView tvMemberSum, @NonNull View viewMask) {
    this.root = root;
    this.btnWatch = btnWatch;
    this.flAvatarContain = flAvatarContain;
    this.ivCircleCover = ivCircleCover;
    this.loopPost = loopPost;
    this.tvCircleName = tvCircleName;
    this.tvMemberSum = tvMemberSum;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CircleItemHotPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from the XML are not applied, and the view is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemHotPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent only supplies layout params, and addView
    // below does any attaching, so bind receives the layout root itself either way. Passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.circle_item_hot_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemHotPagerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the labelled block is left, id
    // still holds the ID that was missing. For example, a layout that lacks view_mask passes the
    // first six checks, and its error names view_mask.
    int id;
    missingId: {
      id = R.id.btn_watch;
      COUIButton btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.fl_avatar_contain;
      FrameLayout flAvatarContain = ViewBindings.findChildViewById(rootView, id);
      if (flAvatarContain == null) {
        break missingId;
      }

      id = R.id.iv_circle_cover;
      ImageView ivCircleCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleCover == null) {
        break missingId;
      }

      id = R.id.loop_post;
      AutoPollRecyclerView loopPost = ViewBindings.findChildViewById(rootView, id);
      if (loopPost == null) {
        break missingId;
      }

      id = R.id.tv_circle_name;
      TextView tvCircleName = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleName == null) {
        break missingId;
      }

      id = R.id.tv_member_sum;
      TextView tvMemberSum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberSum == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CardView.
      return new CircleItemHotPagerBinding((CardView) rootView, btnWatch, flAvatarContain,
          ivCircleCover, loopPost, tvCircleName, tvMemberSum, viewMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
