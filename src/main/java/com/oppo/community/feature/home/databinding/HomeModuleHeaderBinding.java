package com.oppo.community.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.business.component.view.OStoreHeaderView;
import com.oppo.community.feature.home.R;

/**
 * View binding whose root is the module header view itself. There are no child lookups, so bind
 * fails only on a null view or one of the wrong type.
 */
public final class HomeModuleHeaderBinding implements ViewBinding {
  @NonNull
  private final OStoreHeaderView rootView;

  private HomeModuleHeaderBinding(@NonNull OStoreHeaderView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OStoreHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeModuleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeModuleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_module_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeModuleHeaderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so null is checked explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an OStoreHeaderView.
    return new HomeModuleHeaderBinding((OStoreHeaderView) rootView);
  }
}
