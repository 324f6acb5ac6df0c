/*
 * Collects the views of the user_center_new_login_fragment layout into one object: a FrameLayout
 * root holding a coordinator layout, an app bar, a toolbar, a ViewPager, a floating action button
 * and an included header. The inflate overloads inflate the layout and delegate to bind. bind
 * finds each child by id, wraps the header view in its own LayoutUserPageHeaderBinding, reuses the
 * root itself as one of the fields, and calls the private constructor only after every lookup has
 * succeeded. A failed lookup ends in a NullPointerException that names the missing id.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oppo.community.core.service.widget.PostFloatingActionButton;
import com.oppo.community.feature.usercenter.R;

public final class UserCenterNewLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final PostFloatingActionButton fabMenuUser;

  /**
   * Holds a nested binding rather than a plain View, so callers reach the header's children
   * through this object.
   */
  @NonNull
  public final LayoutUserPageHeaderBinding header;

  @NonNull
  public final ImageView iconToolbar;

  @NonNull
  public final AppBarLayout layoutAppbar;

  @NonNull
  public final LinearLayout llRecommend;

  @NonNull
  public final ImageView operate;

  /**
   * Refers to the same object as rootView and getRoot, not to a separate child.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView userFollow;

  @NonNull
  public final TextView userNickName;

  @NonNull
  public final ViewPager userViewpager;

  private UserCenterNewLoginFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull PostFloatingActionButton fabMenuUser,
      @NonNull LayoutUserPageHeaderBinding header, @NonNull ImageView iconToolbar,
      @NonNull AppBarLayout layoutAppbar, @NonNull LinearLayout llRecommend,
      @NonNull ImageView operate, @NonNull FrameLayout frameLayout, @NonNull ImageView setting,
      @NonNull COUIToolbar toolbar, @NonNull TextView userFollow, @NonNull TextView userNickName,
      @NonNull ViewPager userViewpager) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fabMenuUser = fabMenuUser;
    this.header = header;
    this.iconToolbar = iconToolbar;
    this.layoutAppbar = layoutAppbar;
    this.llRecommend = llRecommend;
    this.operate = operate;
    this.frameLayout = frameLayout;
    this.setting = setting;
    this.toolbar = toolbar;
    this.userFollow = userFollow;
    this.userNickName = userNickName;
    this.userViewpager = userViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout parameters are not applied until it is added
   * to a container.
   */
  @NonNull
  public static UserCenterNewLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; a null one makes the addView call throw
   * NullPointerException.
   */
  @NonNull
  public static UserCenterNewLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to this layout's FrameLayout root, which bind
    // casts; a parent given here only supplies layout parameters.
    View root = inflater.inflate(R.layout.user_center_new_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve lookups run in a fixed order; the first one to return null stops the rest, and its id
   * is the one reported.
   */
  @NonNull
  public static UserCenterNewLoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fab_menu_user;
      PostFloatingActionButton fabMenuUser = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuUser == null) {
        break missingId;
      }

      // Only the header's top view is found here; its children are resolved by
      // LayoutUserPageHeaderBinding.bind on the next line.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything this nested bind throws surfaces before the
      // later children are checked.
      LayoutUserPageHeaderBinding headerBinding = LayoutUserPageHeaderBinding.bind(header);

      id = R.id.icon_toolbar;
      ImageView iconToolbar = ViewBindings.findChildViewById(rootView, id);
      if (iconToolbar == null) {
        break missingId;
      }

      id = R.id.layout_appbar;
      AppBarLayout layoutAppbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppbar == null) {
        break missingId;
      }

      id = R.id.ll_recommend;
      LinearLayout llRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llRecommend == null) {
        break missingId;
      }

      id = R.id.operate;
      ImageView operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root; the cast comes before the setting
      // lookup, so a root that is not a FrameLayout throws ClassCastException before the later ids
      // are checked.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_follow;
      TextView userFollow = ViewBindings.findChildViewById(rootView, id);
      if (userFollow == null) {
        break missingId;
      }

      id = R.id.user_nick_name;
      TextView userNickName = ViewBindings.findChildViewById(rootView, id);
      if (userNickName == null) {
        break missingId;
      }

      id = R.id.user_viewpager;
      ViewPager userViewpager = ViewBindings.findChildViewById(rootView, id);
      if (userViewpager == null) {
        break missingId;
      }

      // headerBinding, not the raw header view, is passed on, matching the header field's type.
      return new UserCenterNewLoginFragmentBinding((FrameLayout) rootView, coordinatorLayout,
          fabMenuUser, headerBinding, iconToolbar, layoutAppbar, llRecommend, operate, frameLayout,
          setting, toolbar, userFollow, userNickName, userViewpager);
    }
    // Reports the name of the id held when the block was left, which is always the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
