/*
 * Holds a ConstraintLayout root and its single required PkView child; both inflate overloads end
 * in bind, which validates the child before construction.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.widget.pk.PkView;
import com.oppo.community.feature.post.R;

public final class PostItemPkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PkView pkView;

  private PostItemPkBinding(@NonNull ConstraintLayout rootView, @NonNull PkView pkView) {
    this.rootView = rootView;
    this.pkView = pkView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemPkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no parent-derived layout params and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_item_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemPkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If no descendant has pkView, the block exits with id still set to it, and the throw below
      // names that id.
      id = R.id.pkView;
      PkView pkView = ViewBindings.findChildViewById(rootView, id);
      if (pkView == null) {
        break missingId;
      }

      // rootView is cast unchecked, so binding a root of another type throws ClassCastException.
      return new PostItemPkBinding((ConstraintLayout) rootView, pkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
