/*
 * Wraps an inflated home_item_banner layout whose root view is itself an OStoreBanner, so the
 * binding holds that single view and makes no child lookups. inflate creates the view detached,
 * adds it to parent when asked, and hands it to bind.
 */
package com.oppo.community.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.business.component.view.OStoreBanner;
import com.oppo.community.feature.home.R;

public final class HomeItemBannerBinding implements ViewBinding {
  @NonNull
  private final OStoreBanner rootView;

  private HomeItemBannerBinding(@NonNull OStoreBanner rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OStoreBanner getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemBannerBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException named rootView; a
    // non-null view of another type fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HomeItemBannerBinding((OStoreBanner) rootView);
  }
}
