/*
 * Inflates or binds the user-centre update layout and holds its views. bind finds the list and the
 * exception-layout child by id, wraps the latter in its own binding, and uses the root itself as
 * the content layout. inflate inflates without attaching, adds the root to the parent only when
 * asked, then hands it to bind.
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

import com.oppo.community.feature.usercenter.R;

/**
 * Binds fragment_user_update (the user-centre update list). contentLayout is the same
 * ConstraintLayout object that getRoot returns.
 */
public final class FragmentUserUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvUpdate;

  @NonNull
  public final UserCenterExceptionLayoutBinding exceptionLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  private FragmentUserUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvUpdate, @NonNull UserCenterExceptionLayoutBinding exceptionLayout,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.rvUpdate = rvUpdate;
    this.exceptionLayout = exceptionLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root rather than the parent, which bind
    // needs. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_user_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserUpdateBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing;
    // a missing exception_layout, for instance, is reported by that resource name.
    int id;
    // Any break leaves this block and falls through to the throw below, so a successful lookup
    // must return inside it.
    missingId: {
      id = R.id.rv_update;
      RecyclerView rvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rvUpdate == null) {
        break missingId;
      }

      id = R.id.exception_layout;
      View exceptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (exceptionLayout == null) {
        break missingId;
      }
      UserCenterExceptionLayoutBinding exceptionLayoutBinding = UserCenterExceptionLayoutBinding.bind(exceptionLayout);

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new FragmentUserUpdateBinding(contentLayout, rvUpdate,
          exceptionLayoutBinding, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
