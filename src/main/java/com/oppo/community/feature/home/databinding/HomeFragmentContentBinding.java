/*
 * Gives typed access to the fourteen child views of home_fragment_content, with the root held as a
 * ConstraintLayout. inflate creates the layout and always passes its root to bind. bind looks up
 * the children one by one in a fixed order and stops at the first absent id. It then throws with
 * that id's resource name, so callers never get a binding with null fields. The class holds no
 * state beyond these final references, and it takes no part in the data-binding mapper, because
 * the mapper only knows the tag-based layouts.
 */
package com.oppo.community.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.base.core.view.MessageCountView;
import com.heytap.store.business.component.view.OStoreNavigationTabView;
import com.oppo.community.core.service.widget.UnNestedViewPager;
import com.oppo.community.feature.home.R;

public final class HomeFragmentContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView SearchView;

  @NonNull
  public final ConstraintLayout cartCountView;

  @NonNull
  public final ConstraintLayout clHomeViewpager;

  @NonNull
  public final ConstraintLayout clUserCenter;

  @NonNull
  public final UnNestedViewPager homeViewpager;

  @NonNull
  public final ImageView imgBackBtn;

  @NonNull
  public final ImageView ivCartView;

  @NonNull
  public final Button ivCartViewTips;

  @NonNull
  public final MessageCountView ivMessage;

  /**
   * placeTabView and userLetterTips are typed only as View, so callers need a cast to use anything
   * more specific.
   */
  @NonNull
  public final View placeTabView;

  @NonNull
  public final FrameLayout postSendContainer;

  @NonNull
  public final OStoreNavigationTabView tabLayout;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final View userLetterTips;

  /**
   * The constructor is private, so instances come only from bind, where every argument has already
   * been checked for null.
   */
  private HomeFragmentContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView SearchView, @NonNull ConstraintLayout cartCountView,
      @NonNull ConstraintLayout clHomeViewpager, @NonNull ConstraintLayout clUserCenter,
      @NonNull UnNestedViewPager homeViewpager, @NonNull ImageView imgBackBtn,
      @NonNull ImageView ivCartView, @NonNull Button ivCartViewTips,
      @NonNull MessageCountView ivMessage, @NonNull View placeTabView,
      @NonNull FrameLayout postSendContainer, @NonNull OStoreNavigationTabView tabLayout,
      @NonNull ImageView userAvatar, @NonNull View userLetterTips) {
    this.rootView = rootView;
    this.SearchView = SearchView;
    this.cartCountView = cartCountView;
    this.clHomeViewpager = clHomeViewpager;
    this.clUserCenter = clUserCenter;
    this.homeViewpager = homeViewpager;
    this.imgBackBtn = imgBackBtn;
    this.ivCartView = ivCartView;
    this.ivCartViewTips = ivCartViewTips;
    this.ivMessage = ivMessage;
    this.placeTabView = placeTabView;
    this.postSendContainer = postSendContainer;
    this.tabLayout = tabLayout;
    this.userAvatar = userAvatar;
    this.userLetterTips = userLetterTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than the parent;
    // when attachToParent is true, the root is added afterwards, so bind still receives the layout
    // root.
    View root = inflater.inflate(R.layout.home_fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.SearchView;
      // findChildViewById is generic, so a view of another class under this id fails with a
      // ClassCastException at this assignment rather than through the missing-id path.
      ImageView SearchView = ViewBindings.findChildViewById(rootView, id);
      if (SearchView == null) {
        break missingId;
      }

      id = R.id.cartCountView;
      ConstraintLayout cartCountView = ViewBindings.findChildViewById(rootView, id);
      if (cartCountView == null) {
        break missingId;
      }

      id = R.id.cl_home_viewpager;
      ConstraintLayout clHomeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (clHomeViewpager == null) {
        break missingId;
      }

      id = R.id.cl_user_center;
      ConstraintLayout clUserCenter = ViewBindings.findChildViewById(rootView, id);
      if (clUserCenter == null) {
        break missingId;
      }

      id = R.id.home_viewpager;
      UnNestedViewPager homeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewpager == null) {
        break missingId;
      }

      id = R.id.img_back_btn;
      ImageView imgBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBackBtn == null) {
        break missingId;
      }

      id = R.id.iv_cart_view;
      ImageView ivCartView = ViewBindings.findChildViewById(rootView, id);
      if (ivCartView == null) {
        break missingId;
      }

      id = R.id.iv_cart_view_tips;
      // The declared type decides the expected class: this id must resolve to a Button, or the
      // assignment fails as described above.
      Button ivCartViewTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCartViewTips == null) {
        break missingId;
      }

      id = R.id.iv_message;
      MessageCountView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.place_tab_view;
      View placeTabView = ViewBindings.findChildViewById(rootView, id);
      if (placeTabView == null) {
        break missingId;
      }

      id = R.id.post_send_container;
      FrameLayout postSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (postSendContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      OStoreNavigationTabView tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_letter_tips;
      View userLetterTips = ViewBindings.findChildViewById(rootView, id);
      if (userLetterTips == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed, and the cast requires the layout's root to
      // be a ConstraintLayout.
      return new HomeFragmentContentBinding((ConstraintLayout) rootView, SearchView, cartCountView,
          clHomeViewpager, clUserCenter, homeViewpager, imgBackBtn, ivCartView, ivCartViewTips,
          ivMessage, placeTabView, postSendContainer, tabLayout, userAvatar, userLetterTips);
    }
    // id still holds the first id that failed. For example, if only user_letter_tips is absent,
    // getResourceName yields a name in package:id/user_letter_tips form, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
