/*
 * Holds the inflated banner layout, whose root view is itself an OStoreBanner; it has no
 * data-binding variables and no child view fields.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.business.component.view.OStoreBanner;
import com.heytap.store.business.personal.R;

public final class PfPersonalOwnItemBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final OStoreBanner rootView;

  private PfPersonalOwnItemBannerLayoutBinding(@NonNull OStoreBanner rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OStoreBanner getRoot() {
    return rootView;
  }

  @NonNull
  public static PfPersonalOwnItemBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfPersonalOwnItemBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the view by hand. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pf_personal_own_item_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfPersonalOwnItemBannerLayoutBinding bind(@NonNull View rootView) {
    // Fails early with the parameter name when rootView is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not an OStoreBanner.
    return new PfPersonalOwnItemBannerLayoutBinding((OStoreBanner) rootView);
  }
}
