/*
 * Gives typed access to the live card item layout, made of a CommunityExposureConstraintLayout
 * root and an OStoreLiveCardView child. Every instance comes from bind, reached directly or
 * through inflate, so its fields are set once and are non-null when construction succeeds.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.view.OStoreLiveCardView;
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout;
import com.oppo.community.core.widget.R;

public final class LiveCardItemBinding implements ViewBinding {
  @NonNull
  private final CommunityExposureConstraintLayout rootView;

  @NonNull
  public final CommunityExposureConstraintLayout layoutView;

  /**
   * Looked up under id view_live_card, not under a name matching the field.
   */
  @NonNull
  public final OStoreLiveCardView liveCardView;

  private LiveCardItemBinding(@NonNull CommunityExposureConstraintLayout rootView,
      @NonNull CommunityExposureConstraintLayout layoutView,
      @NonNull OStoreLiveCardView liveCardView) {
    this.rootView = rootView;
    this.layoutView = layoutView;
    this.liveCardView = liveCardView;
  }

  @Override
  @NonNull
  public CommunityExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCardItemBinding bind(@NonNull View rootView) {
    // The cast happens before the lookup, so a root of another type fails with ClassCastException
    // rather than with the missing-id message.
    CommunityExposureConstraintLayout view = (CommunityExposureConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.view_live_card;
      OStoreLiveCardView liveCardView = ViewBindings.findChildViewById(rootView, id);
      if (liveCardView == null) {
        break missingId;
      }

      // The same root reference fills both rootView and layoutView.
      return new LiveCardItemBinding((CommunityExposureConstraintLayout) rootView, view,
          liveCardView);
    }
    // Reached only through the break above; id still holds R.id.view_live_card, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
