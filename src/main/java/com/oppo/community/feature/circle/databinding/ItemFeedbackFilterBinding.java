/*
 * Binds a filter item view tree whose FrameLayout root holds one chip. inflate builds the tree and
 * passes it to bind, which finds the chip by ID and wraps it with the root. Without the chip, bind
 * throws a NullPointerException naming its ID.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.chip.COUIChip;
import com.oppo.community.feature.circle.R;

public final class ItemFeedbackFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final COUIChip filterChip;

  private ItemFeedbackFilterBinding(@NonNull FrameLayout rootView,
      @NonNull COUIChip filterChip) {
    this.rootView = rootView;
    this.filterChip = filterChip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root. Attaching happens only through the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackFilterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.filter_chip;
      COUIChip filterChip = ViewBindings.findChildViewById(rootView, id);
      if (filterChip == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the chip lookup has
      // already succeeded.
      return new ItemFeedbackFilterBinding((FrameLayout) rootView, filterChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
