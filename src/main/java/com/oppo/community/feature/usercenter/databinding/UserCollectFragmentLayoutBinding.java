/*
 * Binds the collect fragment layout, a ConstraintLayout root holding a RecyclerView and an
 * included exception layout. bind finds collect_rv and exception_layout under the root. It then
 * passes the included view to UserCenterExceptionLayoutBinding.bind, so that layout's own children
 * are bound into a nested holder. A missing collect_rv or exception_layout raises a
 * NullPointerException naming that ID, and any failure inside the nested bind propagates from that
 * call.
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

public final class UserCollectFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collectRv;

  /**
   * Nested holder for the included layout; its views are reached through this field.
   */
  @NonNull
  public final UserCenterExceptionLayoutBinding exceptionLayout;

  /**
   * Same view as rootView, because both are filled from the root itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private UserCollectFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView collectRv, @NonNull UserCenterExceptionLayoutBinding exceptionLayout,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.collectRv = collectRv;
    this.exceptionLayout = exceptionLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCollectFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCollectFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching so that root is the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.user_collect_fragment_layout, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCollectFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collect_rv;
      RecyclerView collectRv = ViewBindings.findChildViewById(rootView, id);
      if (collectRv == null) {
        break missingId;
      }

      id = R.id.exception_layout;
      // Looked up as a plain View because only its children are given types, by the nested bind
      // below.
      View exceptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (exceptionLayout == null) {
        break missingId;
      }
      // If the included layout lacks one of its own required views, the exception comes from this
      // call and not from the missing-ID path of this method.
      UserCenterExceptionLayoutBinding exceptionLayoutBinding = UserCenterExceptionLayoutBinding.bind(exceptionLayout);

      // Obtained by a cast rather than a lookup, so the root must be a ConstraintLayout; it is
      // passed to the constructor twice.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new UserCollectFragmentLayoutBinding(rootLayout, collectRv,
          exceptionLayoutBinding, rootLayout);
    }
    // Reached only when collect_rv or exception_layout was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
