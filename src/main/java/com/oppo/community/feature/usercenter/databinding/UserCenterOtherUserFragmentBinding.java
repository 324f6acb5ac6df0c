/*
 * Binds the user_center_other_user_fragment layout, a ConstraintLayout holding a toolbar and a
 * refresh layout that contains a RecyclerView. The inflate overloads inflate the layout and pass
 * the root to bind, which finds the three children by id. The private constructor runs only after
 * all three are found, so the fields are never null.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oppo.community.feature.usercenter.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class UserCenterOtherUserFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A SmartRefreshLayout; it is only found here and is not configured.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvOtherUpdate;

  @NonNull
  public final COUIToolbar toolbar;

  private UserCenterOtherUserFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvOtherUpdate,
      @NonNull COUIToolbar toolbar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvOtherUpdate = rvOtherUpdate;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout parameters are not applied until a container adds it.
   */
  @NonNull
  public static UserCenterOtherUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent because addView is called on it directly; the
   * inflater itself never attaches, so bind always receives this layout's root.
   */
  @NonNull
  public static UserCenterOtherUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_center_other_user_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing child among refresh_layout, rv_other_update and toolbar, in that order, is
   * the one named in the thrown NullPointerException.
   */
  @NonNull
  public static UserCenterOtherUserFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_other_update;
      RecyclerView rvOtherUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rvOtherUpdate == null) {
        break missingId;
      }

      // The same toolbar id is looked up in other bindings too; here it is resolved only within
      // this rootView.
      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's ConstraintLayout root and throws
      // ClassCastException otherwise.
      return new UserCenterOtherUserFragmentBinding((ConstraintLayout) rootView, refreshLayout,
          rvOtherUpdate, toolbar);
    }
    // Converts the id held at the break into a resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
