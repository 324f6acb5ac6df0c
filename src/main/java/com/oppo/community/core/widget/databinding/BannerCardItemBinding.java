/*
 * Holds typed references to the banner card item layout: the root
 * CommunityExposureConstraintLayout and its OStoreBanner child. The inflate overloads build the
 * view tree and hand it to bind, which casts the root, finds the banner by id, and either returns
 * the binding or throws naming the missing id.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.view.OStoreBanner;
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout;
import com.oppo.community.core.widget.R;

public final class BannerCardItemBinding implements ViewBinding {
  @NonNull
  private final CommunityExposureConstraintLayout rootView;

  /**
   * The same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final CommunityExposureConstraintLayout layoutView;

  @NonNull
  public final OStoreBanner banner;

  private BannerCardItemBinding(@NonNull CommunityExposureConstraintLayout rootView,
      @NonNull CommunityExposureConstraintLayout layoutView, @NonNull OStoreBanner banner) {
    this.rootView = rootView;
    this.layoutView = layoutView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public CommunityExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it. Attaching is done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.banner_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerCardItemBinding bind(@NonNull View rootView) {
    CommunityExposureConstraintLayout view = (CommunityExposureConstraintLayout) rootView;

    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found.
    missingId: {
      id = R.id.view_banner_card;
      OStoreBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      return new BannerCardItemBinding((CommunityExposureConstraintLayout) rootView, view, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
