/*
 * Connects one follower list row, a ConstraintLayout root, to four typed children: two TextViews,
 * a COUIButton and an ImageView. The inflate overloads build the view tree, and bind resolves each
 * child by id. bind returns a binding only if all four are present; otherwise it throws an
 * exception naming the missing resource. A row binding is usually inflated against a list parent
 * with attachToParent false, so that the list container can add the row itself.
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
import com.oppo.community.feature.usercenter.R;

public final class UserMyFollowerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAuthorInfo;

  @NonNull
  public final COUIButton userFollow;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  /**
   * Private, so the only way to get an instance is through bind with a fully resolved set of
   * views.
   */
  private UserMyFollowerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAuthorInfo, @NonNull COUIButton userFollow, @NonNull ImageView userIcon,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.tvAuthorInfo = tvAuthorInfo;
    this.userFollow = userFollow;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMyFollowerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMyFollowerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching lets the row root take layout params from that parent
    // while inflate still returns the row root.
    View root = inflater.inflate(R.layout.user_my_follower_item, parent, false);
    // A true flag with a null parent would reach addView on null, so callers must pair true with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMyFollowerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups go tv_author_info, user_follow, user_icon, user_name. The first null result leaves
    // its id in id and jumps to the error path, skipping the remaining lookups.
    missingId: {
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

      // The root cast requires the row layout's top element to be a ConstraintLayout.
      return new UserMyFollowerItemBinding((ConstraintLayout) rootView, tvAuthorInfo, userFollow,
          userIcon, userName);
    }
    // getResourceName gives a package-qualified name such as one ending in user_name, which is
    // more useful than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
