/*
 * Binds an announcement container whose ConstraintLayout root holds a single ViewFlipper. The
 * inflate overloads create the container detached, optionally add it to a parent, and hand it to
 * bind. bind finds the flipper and builds the binding, or throws naming its ID.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetAnnouncementViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewFlipper viewFlipper;

  private PfHeytapBusinessWidgetAnnouncementViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetAnnouncementViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the container is built free-standing for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBusinessWidgetAnnouncementViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the flag below alone decides whether the container is added to parent.
    View root = inflater.inflate(R.layout.pf_heytap_business_widget_announcement_view, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfHeytapBusinessWidgetAnnouncementViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // The flipper is the only required child, so its absence is the only lookup failure bind
      // reports.
      id = R.id.view_flip;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after the flipper is found, so a wrong root type
      // shows up as a ClassCastException only when the child exists.
      return new PfHeytapBusinessWidgetAnnouncementViewBinding((ConstraintLayout) rootView,
          viewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
