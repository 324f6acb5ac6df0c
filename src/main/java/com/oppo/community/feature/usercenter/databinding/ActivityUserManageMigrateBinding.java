/*
 * Binds the manager migration screen to public fields: a ConstraintLayout root with a nested
 * ConstraintLayout, three LinearLayoutCompat rows, a toolbar and a description TextView. The
 * inflate overloads inflate detached, attach if asked, then call bind. bind looks up the six
 * children one by one in field order and stops at the first missing one, throwing a
 * NullPointerException with its resource name. A constructed binding therefore holds six non-null
 * views, set once in the private constructor that only bind calls.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oppo.community.feature.usercenter.R;

public final class ActivityUserManageMigrateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clManager;

  @NonNull
  public final LinearLayoutCompat llManagementRegulations;

  @NonNull
  public final LinearLayoutCompat llManagerAccount;

  @NonNull
  public final LinearLayoutCompat llManagerVideo;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView tvManagerDesc;

  /**
   * Private so that instances come only from bind, after every view lookup has succeeded.
   */
  private ActivityUserManageMigrateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clManager, @NonNull LinearLayoutCompat llManagementRegulations,
      @NonNull LinearLayoutCompat llManagerAccount, @NonNull LinearLayoutCompat llManagerVideo,
      @NonNull COUIToolbar toolbar, @NonNull TextView tvManagerDesc) {
    this.rootView = rootView;
    this.clManager = clManager;
    this.llManagementRegulations = llManagementRegulations;
    this.llManagerAccount = llManagerAccount;
    this.llManagerVideo = llManagerVideo;
    this.toolbar = toolbar;
    this.tvManagerDesc = tvManagerDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserManageMigrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserManageMigrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root use the parent's LayoutParams. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_manage_migrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserManageMigrateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before the lookup, so on a break id names the failing view. The
    // order matters only for which id the error names when several views are absent.
    missingId: {
      id = R.id.cl_manager;
      ConstraintLayout clManager = ViewBindings.findChildViewById(rootView, id);
      if (clManager == null) {
        break missingId;
      }

      // For example, a layout lacking both ll_management_regulations and tv_manager_desc fails
      // here, and the message names ll_management_regulations.
      id = R.id.ll_management_regulations;
      LinearLayoutCompat llManagementRegulations = ViewBindings.findChildViewById(rootView, id);
      if (llManagementRegulations == null) {
        break missingId;
      }

      id = R.id.ll_manager_account;
      LinearLayoutCompat llManagerAccount = ViewBindings.findChildViewById(rootView, id);
      if (llManagerAccount == null) {
        break missingId;
      }

      id = R.id.ll_manager_video;
      LinearLayoutCompat llManagerVideo = ViewBindings.findChildViewById(rootView, id);
      if (llManagerVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_manager_desc;
      // This is the last lookup; reaching the return below means all six views were found.
      TextView tvManagerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityUserManageMigrateBinding((ConstraintLayout) rootView, clManager,
          llManagementRegulations, llManagerAccount, llManagerVideo, toolbar, tvManagerDesc);
    }
    // id is read after the block, so it must hold the failing id on every break path; the
    // assignment before each lookup ensures this.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
