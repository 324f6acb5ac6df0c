/*
 * Wraps an inflated circle-type item view tree. inflate builds the tree from its layout resource
 * and hands it to bind, which checks that the required chip is present and returns a holder of
 * typed references. The root ConstraintLayout is exposed both through getRoot and as itemLayout,
 * and both refer to the same object. If the chip is absent, bind throws a NullPointerException
 * that names its ID.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.chip.COUIChip;
import com.oppo.community.feature.circle.R;

public final class DiscoveryCircleTypeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final COUIChip circleTypeName;

  private DiscoveryCircleTypeItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull COUIChip circleTypeName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.circleTypeName = circleTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCircleTypeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCircleTypeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without adding it. The addView below then attaches it only on request. attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.discovery_circle_type_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCircleTypeItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the failure message can name the missing view.
    int id;
    missingId: {
      // This cast runs before the chip lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when the chip exists.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.circle_type_name;
      COUIChip circleTypeName = ViewBindings.findChildViewById(rootView, id);
      if (circleTypeName == null) {
        break missingId;
      }

      return new DiscoveryCircleTypeItemLayoutBinding((ConstraintLayout) rootView, itemLayout,
          circleTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
