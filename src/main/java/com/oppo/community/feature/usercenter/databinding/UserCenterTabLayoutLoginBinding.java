/*
 * Binds the logged-in tab layout, a FrameLayout root with a large and a small TextView. The root
 * itself also serves as the container field, so container and getRoot() return the same view. Both
 * inflate overloads finish in bind, which checks tab_tv_large and then tab_tv_small, and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.usercenter.R;

public final class UserCenterTabLayoutLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; it is not looked up by ID, so it can never be reported as missing.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tabTvLarge;

  @NonNull
  public final TextView tabTvSmall;

  private UserCenterTabLayoutLoginBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView tabTvLarge, @NonNull TextView tabTvSmall) {
    this.rootView = rootView;
    this.container = container;
    this.tabTvLarge = tabTvLarge;
    this.tabTvSmall = tabTvSmall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCenterTabLayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCenterTabLayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so that root is the inflated view and not the parent; attaching
    // happens below.
    View root = inflater.inflate(R.layout.user_center_tab_layout_login, parent, false);
    // A true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCenterTabLayoutLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by a cast rather than a lookup, so a root that is not a FrameLayout
      // fails here with ClassCastException before any ID is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.tab_tv_large;
      TextView tabTvLarge = ViewBindings.findChildViewById(rootView, id);
      if (tabTvLarge == null) {
        break missingId;
      }

      id = R.id.tab_tv_small;
      TextView tabTvSmall = ViewBindings.findChildViewById(rootView, id);
      if (tabTvSmall == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as container.
      return new UserCenterTabLayoutLoginBinding((FrameLayout) rootView, container, tabTvLarge,
          tabTvSmall);
    }
    // Converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
