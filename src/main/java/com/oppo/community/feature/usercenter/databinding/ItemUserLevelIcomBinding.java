/*
 * Gives typed access to the single child of the item_user_level_icom layout, an ImageView under a
 * FrameLayout root. Both inflate overloads inflate that layout and delegate to bind, which finds
 * the child by id and builds the holder.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.usercenter.R;

public final class ItemUserLevelIcomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLevelIcon;

  private ItemUserLevelIcomBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLevelIcon) {
    this.rootView = rootView;
    this.ivLevelIcon = ivLevelIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserLevelIcomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserLevelIcomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately and only when attachToParent is true, which needs a non-null
    // parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_user_level_icom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserLevelIcomBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_level_icon;
      ImageView ivLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelIcon == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another type throws
      // ClassCastException.
      return new ItemUserLevelIcomBinding((FrameLayout) rootView, ivLevelIcon);
    }
    // Reached only through the break, with id still set to R.id.iv_level_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
