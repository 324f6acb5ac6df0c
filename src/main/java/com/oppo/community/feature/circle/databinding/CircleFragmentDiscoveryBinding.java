/*
 * Binds circle_fragment_discovery, which exposes no child views. The binding only holds the root,
 * cast to ConstraintLayout. Both inflate overloads end in bind, which null-checks the view and
 * casts it.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.circle.R;

public final class CircleFragmentDiscoveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private CircleFragmentDiscoveryBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircleFragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleFragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.circle_fragment_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleFragmentDiscoveryBinding bind(@NonNull View rootView) {
    // The explicit check makes a null view fail with the message "rootView" rather than inside the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type than ConstraintLayout makes this cast throw ClassCastException.
    return new CircleFragmentDiscoveryBinding((ConstraintLayout) rootView);
  }
}
