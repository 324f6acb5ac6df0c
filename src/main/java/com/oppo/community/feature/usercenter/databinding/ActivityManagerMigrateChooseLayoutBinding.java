/*
 * Binds the migrate-choose screen layout, whose root is a ConstraintLayout, to typed references
 * for its RecyclerView and toolbar. Either inflate overload inflates the layout detached, adds the
 * root to the parent if asked, and hands it to bind. bind looks up each required child by id and
 * throws a NullPointerException naming the first one that is absent. The binding holds the views
 * and keeps no other state.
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

public final class ActivityManagerMigrateChooseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerChoose;

  @NonNull
  public final COUIToolbar toolbar;

  private ActivityManagerMigrateChooseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerChoose, @NonNull COUIToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerChoose = recyclerChoose;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagerMigrateChooseLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagerMigrateChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards means root is the layout's own top
    // view rather than the parent, which is what bind needs. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manager_migrate_choose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagerMigrateChooseLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so if both children are missing the error names
    // recycler_choose, the one checked first.
    missingId: {
      id = R.id.recycler_choose;
      RecyclerView recyclerChoose = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChoose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ActivityManagerMigrateChooseLayoutBinding((ConstraintLayout) rootView,
          recyclerChoose, toolbar);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
