/*
 * Binds a card layout whose root is a CommunityExposureConstraintLayout holding one ImageCardView,
 * and exposes both as fields. Both inflate overloads end in bind. bind casts the root, looks the
 * card up by ID, and either builds the binding or throws, naming the ID it could not find.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.widget.imageCard.ImageCardView;
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout;
import com.oppo.community.core.widget.R;

public final class WidgetHorizontalThemeCardLayoutBinding implements ViewBinding {
  @NonNull
  private final CommunityExposureConstraintLayout rootView;

  @NonNull
  public final ImageCardView imageCardView;

  @NonNull
  public final CommunityExposureConstraintLayout rootLayout;

  private WidgetHorizontalThemeCardLayoutBinding(@NonNull CommunityExposureConstraintLayout rootView,
      @NonNull CommunityExposureConstraintLayout rootLayout, @NonNull ImageCardView imageCardView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.imageCardView = imageCardView;
  }

  @Override
  @NonNull
  public CommunityExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHorizontalThemeCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHorizontalThemeCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the parent only supplies layout parameters.
    // Attaching is done by hand in the next step, and with attachToParent true a null parent
    // throws there.
    View root = inflater.inflate(R.layout.widget_horizontal_theme_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHorizontalThemeCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as rootLayout, so rootView and rootLayout are the same object. A root of
      // any other type fails this cast with ClassCastException before the ID lookup runs.
      CommunityExposureConstraintLayout rootLayout = (CommunityExposureConstraintLayout) rootView;

      id = R.id.image_card_view;
      ImageCardView imageCardView = ViewBindings.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      return new WidgetHorizontalThemeCardLayoutBinding((CommunityExposureConstraintLayout) rootView, rootLayout,
          imageCardView);
    }
    // Control reaches this line only through the break, with id still holding the lookup that
    // failed, so the message carries the full resource name of image_card_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
