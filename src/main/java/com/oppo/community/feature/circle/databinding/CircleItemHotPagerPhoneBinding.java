/*
 * Inflates the circle_item_hot_pager_phone layout and holds typed references to its CardView root
 * and seven child views. The field set, the IDs and the order of checks match
 * CircleItemHotPagerBinding, so each of these layouts must keep all seven IDs for its own binding
 * to succeed. Both inflate overloads go through bind, which builds the only instances. Every
 * public field is therefore non-null and final after construction, and a missing ID fails at bind
 * time instead of later in use.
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

public final class CircleItemHotPagerPhoneBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as CardView.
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

  @NonNull
  public final View viewMask;

  private CircleItemHotPagerPhoneBinding(@NonNull CardView root, @NonNull COUIButton btnWatch,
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
  public static CircleItemHotPagerPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root ignores the layout params declared in the XML and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemHotPagerPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only provides layout params, and the optional
    // addView keeps the returned root the same in both cases. A true attachToParent with a null
    // parent cannot be added to anything.
    View root = inflater.inflate(R.layout.circle_item_hot_pager_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemHotPagerPhoneBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id, so the exception after the block names the first view
    // that failed. If loop_post were absent, the checks for btn_watch, fl_avatar_contain and
    // iv_circle_cover pass, and loop_post is reported.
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

      // rootView is cast without a check, so a root of another type raises ClassCastException only
      // after all seven lookups succeed.
      return new CircleItemHotPagerPhoneBinding((CardView) rootView, btnWatch, flAvatarContain,
          ivCircleCover, loopPost, tvCircleName, tvMemberSum, viewMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed text with the package-qualified resource name that
    // getResourceName returns, in the form package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
