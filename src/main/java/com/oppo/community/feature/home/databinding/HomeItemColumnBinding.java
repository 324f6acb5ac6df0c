/*
 * Wraps home_item_column, whose root is an OStoreProductLattice kept as the single view of the
 * binding. inflate inflates detached and attaches by hand, so bind receives the layout root.
 */
package com.oppo.community.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.business.component.view.OStoreProductLattice;
import com.oppo.community.feature.home.R;

public final class HomeItemColumnBinding implements ViewBinding {
  @NonNull
  private final OStoreProductLattice rootView;

  private HomeItemColumnBinding(@NonNull OStoreProductLattice rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OStoreProductLattice getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemColumnBinding bind(@NonNull View rootView) {
    // A null view is rejected with a NullPointerException naming rootView before the cast, which
    // throws ClassCastException for a view of another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HomeItemColumnBinding((OStoreProductLattice) rootView);
  }
}
