/*
 * Gives typed access to the views of the user_center_login_user_fragment layout, a header area
 * with a tab strip and a ViewPager below it. Both inflate overloads inflate the layout and then
 * call bind. bind resolves nine children by id before building the object through the private
 * constructor, so every public field is non-null once an instance exists. getRoot returns the
 * ConstraintLayout that those children were found under.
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
import androidx.viewpager.widget.ViewPager;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.tabs.TabLayout;
import com.oppo.community.feature.usercenter.R;

public final class UserCenterLoginUserFragmentBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it receives to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerFlagSign;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final ViewPager userViewpager;

  @NonNull
  public final View viewPlace;

  private UserCenterLoginUserFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerFlagSign, @NonNull ImageView ivHead,
      @NonNull TabLayout tabLayout, @NonNull COUIToolbar toolbar, @NonNull TextView tvFlag,
      @NonNull TextView tvName, @NonNull TextView tvSign, @NonNull ViewPager userViewpager,
      @NonNull View viewPlace) {
    this.rootView = rootView;
    this.containerFlagSign = containerFlagSign;
    this.ivHead = ivHead;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvFlag = tvFlag;
    this.tvName = tvName;
    this.tvSign = tvSign;
    this.userViewpager = userViewpager;
    this.viewPlace = viewPlace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout parameters are not applied until a container
   * adds it.
   */
  @NonNull
  public static UserCenterLoginUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is then called on it directly.
   */
  @NonNull
  public static UserCenterLoginUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than parent, and
    // bind always receives the root it expects.
    View root = inflater.inflate(R.layout.user_center_login_user_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent child, so only that one id appears in
   * the resulting NullPointerException.
   */
  @NonNull
  public static UserCenterLoginUserFragmentBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it identifies exactly the child that was
    // not found.
    int id;
    missingId: {
      id = R.id.container_flag_sign;
      ConstraintLayout containerFlagSign = ViewBindings.findChildViewById(rootView, id);
      if (containerFlagSign == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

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

      id = R.id.tv_flag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      // The ViewPager is looked up like any other child; it is only found, not given an adapter.
      id = R.id.user_viewpager;
      ViewPager userViewpager = ViewBindings.findChildViewById(rootView, id);
      if (userViewpager == null) {
        break missingId;
      }

      id = R.id.view_place;
      View viewPlace = ViewBindings.findChildViewById(rootView, id);
      if (viewPlace == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; casting rootView fails with ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new UserCenterLoginUserFragmentBinding((ConstraintLayout) rootView, containerFlagSign,
          ivHead, tabLayout, toolbar, tvFlag, tvName, tvSign, userViewpager, viewPlace);
    }
    // The resource name makes the error point at the layout entry that is missing, for example
    // user_viewpager, instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
