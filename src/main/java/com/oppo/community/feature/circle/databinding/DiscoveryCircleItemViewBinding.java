/*
 * Holds typed references to one discovery circle item: name, description, icon, official badge,
 * and follow button. inflate produces the root and bind resolves the children by id. The root
 * ConstraintLayout doubles as itemLayout, so only the five children can be missing. bind either
 * returns a fully populated holder or throws naming the first absent id.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.circle.R;

public final class DiscoveryCircleItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView discoveryCircleDescription;

  @NonNull
  public final ImageView discoveryCircleIcon;

  @NonNull
  public final TextView discoveryCircleName;

  @NonNull
  public final ImageView discoveryCircleOfficialIcon;

  @NonNull
  public final Button followCircleBtn;

  private DiscoveryCircleItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull TextView discoveryCircleDescription,
      @NonNull ImageView discoveryCircleIcon, @NonNull TextView discoveryCircleName,
      @NonNull ImageView discoveryCircleOfficialIcon, @NonNull Button followCircleBtn) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.discoveryCircleDescription = discoveryCircleDescription;
    this.discoveryCircleIcon = discoveryCircleIcon;
    this.discoveryCircleName = discoveryCircleName;
    this.discoveryCircleOfficialIcon = discoveryCircleOfficialIcon;
    this.followCircleBtn = followCircleBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCircleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCircleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done explicitly so bind always receives
    // this layout's own root.
    View root = inflater.inflate(R.layout.discovery_circle_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCircleItemViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // id is set before each lookup, so a break leaves it holding the missing child's id.
    missingId: {
      // The root is used directly and not looked up, so it can never be the missing view. A
      // non-ConstraintLayout root throws ClassCastException instead.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.discovery_circle_description;
      TextView discoveryCircleDescription = ViewBindings.findChildViewById(rootView, id);
      if (discoveryCircleDescription == null) {
        break missingId;
      }

      id = R.id.discovery_circle_icon;
      ImageView discoveryCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (discoveryCircleIcon == null) {
        break missingId;
      }

      id = R.id.discovery_circle_name;
      TextView discoveryCircleName = ViewBindings.findChildViewById(rootView, id);
      if (discoveryCircleName == null) {
        break missingId;
      }

      // The official badge is required like the other views; the layout must contain it even when
      // it is shown only for some circles.
      id = R.id.discovery_circle_official_icon;
      ImageView discoveryCircleOfficialIcon = ViewBindings.findChildViewById(rootView, id);
      if (discoveryCircleOfficialIcon == null) {
        break missingId;
      }

      id = R.id.follow_circle_btn;
      Button followCircleBtn = ViewBindings.findChildViewById(rootView, id);
      if (followCircleBtn == null) {
        break missingId;
      }

      // rootView and itemLayout receive the same object.
      return new DiscoveryCircleItemViewBinding((ConstraintLayout) rootView, itemLayout,
          discoveryCircleDescription, discoveryCircleIcon, discoveryCircleName,
          discoveryCircleOfficialIcon, followCircleBtn);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
