/*
 * Binds circle_item_circle_module, whose root is a FragmentContainerView with no children looked
 * up by ID. Both inflate overloads end in bind, which only null-checks the view and casts it.
 * getRoot() is the binding's only view.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.circle.R;

public final class CircleItemCircleModuleBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView root;

  private CircleItemCircleModuleBinding(@NonNull FragmentContainerView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static CircleItemCircleModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemCircleModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The add below runs only when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.circle_item_circle_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemCircleModuleBinding bind(@NonNull View rootView) {
    // A null view fails here with the message "rootView" instead of inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a FragmentContainerView.
    return new CircleItemCircleModuleBinding((FragmentContainerView) rootView);
  }
}
