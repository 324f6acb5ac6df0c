/*
 * Binds a CommunityExposureConstraintLayout root containing an AnnouncementView found by the
 * announcementView ID, with the root also exposed as rootLayout. Both inflate overloads lead to
 * bind, which finds the child, casts the root and builds the binding. If the child is missing,
 * bind throws a NullPointerException naming that ID.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.widget.announcement.AnnouncementView;
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout;
import com.oppo.community.core.widget.R;

public final class WidgetPlacardLayoutBinding implements ViewBinding {
  @NonNull
  private final CommunityExposureConstraintLayout rootView;

  @NonNull
  public final AnnouncementView announcementView;

  @NonNull
  public final CommunityExposureConstraintLayout rootLayout;

  /**
   * The argument order is announcementView, then rootLayout, and bind passes them in that order.
   * rootView and rootLayout both receive the same root object.
   */
  private WidgetPlacardLayoutBinding(@NonNull CommunityExposureConstraintLayout rootView,
      @NonNull AnnouncementView announcementView,
      @NonNull CommunityExposureConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.announcementView = announcementView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public CommunityExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPlacardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPlacardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters to the inflated root. Attaching is a separate step, so a
    // null parent is allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.widget_placard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPlacardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.announcementView;
      AnnouncementView announcementView = ViewBindings.findChildViewById(rootView, id);
      if (announcementView == null) {
        break missingId;
      }

      // Here the cast follows the lookup, so a missing announcementView is reported before a wrong
      // root type can cause ClassCastException.
      CommunityExposureConstraintLayout rootLayout = (CommunityExposureConstraintLayout) rootView;

      return new WidgetPlacardLayoutBinding((CommunityExposureConstraintLayout) rootView,
          announcementView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
