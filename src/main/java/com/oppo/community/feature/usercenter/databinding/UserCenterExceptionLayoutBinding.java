/*
 * Binds the user_center_exception_layout: bind finds the error text and the error image among the
 * root's children and, when both exist, returns an instance whose containerLayout is the root
 * ConstraintLayout itself; inflate creates the tree and delegates to bind.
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

import com.oppo.community.feature.usercenter.R;

/**
 * 异常处理布局
 */
public final class UserCenterExceptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorText;//异常文本

  @NonNull
  public final ImageView errorView;//异常图片

  /**
   * Not looked up by id: bind assigns the root here, so it is the same instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerLayout;//容器

  private UserCenterExceptionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorText, @NonNull ImageView errorView,
      @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCenterExceptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCenterExceptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the root, not the parent, comes back; attaching happens
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.user_center_exception_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCenterExceptionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Only these two lookups can fail, and errorText is checked first, so it is the one reported
      // when both are missing.
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.error_view;
      ImageView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The id search covers only children, so the root is taken by cast; a root of another type
      // throws ClassCastException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new UserCenterExceptionLayoutBinding((ConstraintLayout) rootView, errorText, errorView,
          containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
