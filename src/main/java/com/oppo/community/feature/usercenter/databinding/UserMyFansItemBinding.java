/*
 * Binds one fans list row. The root view also serves as the content field, so bind runs five child
 * lookups and one cast. The first failed lookup throws a NullPointerException naming its ID; if
 * all succeed, the holder is built with the root passed both as root and as content.
 */
package com.oppo.community.feature.usercenter.databinding;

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
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.oppo.community.feature.usercenter.R;

public final class UserMyFansItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final COUIHintRedDot fansRedDot;

  /**
   * Refers to the same object as root: bind takes it from the cast root view instead of a lookup,
   * so it can never be the cause of a missing-ID error.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView tvAuthorInfo;

  @NonNull
  public final COUIButton userFollow;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  private UserMyFansItemBinding(@NonNull ConstraintLayout root,
      @NonNull COUIHintRedDot fansRedDot, @NonNull ConstraintLayout content,
      @NonNull TextView tvAuthorInfo, @NonNull COUIButton userFollow, @NonNull ImageView userIcon,
      @NonNull TextView userName) {
    this.root = root;
    this.fansRedDot = fansRedDot;
    this.content = content;
    this.tvAuthorInfo = tvAuthorInfo;
    this.userFollow = userFollow;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserMyFansItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMyFansItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the row root take parent-derived layout params
    // while still being returned itself for bind.
    View root = inflater.inflate(R.layout.user_my_fans_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMyFansItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fans_red_dot;
      COUIHintRedDot fansRedDot = ViewBindings.findChildViewById(rootView, id);
      if (fansRedDot == null) {
        break missingId;
      }

      // Cast instead of searched for, because the content view is the root and not one of its
      // children. A root that is not a ConstraintLayout fails here with ClassCastException before
      // the remaining lookups run.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // Runs only after fans_red_dot was found; a missing tv_author_info is reported by its own
      // ID, with user_follow, user_icon and user_name left unsearched.
      id = R.id.tv_author_info;
      TextView tvAuthorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorInfo == null) {
        break missingId;
      }

      id = R.id.user_follow;
      COUIButton userFollow = ViewBindings.findChildViewById(rootView, id);
      if (userFollow == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Passes the root twice, once as the cast root and once as content, so both fields hold the
      // same view.
      return new UserMyFansItemBinding((ConstraintLayout) rootView, fansRedDot, content,
          tvAuthorInfo, userFollow, userIcon, userName);
    }
    // Only the first missing ID is named; any later missing views surface once that one is
    // present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
