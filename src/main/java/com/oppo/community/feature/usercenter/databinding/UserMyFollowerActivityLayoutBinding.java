/*
 * Binds the follower screen layout, which holds a toolbar, a TabLayout and a ViewPager2. bind
 * finds the three children under the root in the order tab layout, toolbar, pager and throws a
 * NullPointerException naming the first one missing. Otherwise it builds the holder from the root
 * cast to ConstraintLayout. The inflate overloads feed their inflated root into bind.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.tabs.TabLayout;
import com.oppo.community.feature.usercenter.R;

/**
 * Exposes the tab strip and pager as separate fields; nothing in this class links the tabs to the
 * pager's pages.
 */
public final class UserMyFollowerActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private UserMyFollowerActivityLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull TabLayout tabLayout, @NonNull COUIToolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserMyFollowerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMyFollowerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_my_follower_activity_layout, parent, false);
    // Added to parent only on request, after inflation with attachToRoot false, so root stays this
    // layout's own root; parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMyFollowerActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If tab_layout is missing, the block is left at once and neither toolbar nor view_pager is
    // searched.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new UserMyFollowerActivityLayoutBinding((ConstraintLayout) rootView, tabLayout,
          toolbar, viewPager);
    }
    // Reached only from a break, with id holding the failed lookup, for example view_pager when
    // only the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
