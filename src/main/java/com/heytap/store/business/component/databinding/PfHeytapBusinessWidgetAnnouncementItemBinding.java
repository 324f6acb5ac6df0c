/*
 * Binds an announcement row whose ConstraintLayout root holds an icon, a title and a more view.
 * The inflate overloads inflate the row detached, add it to a parent if asked, and pass it to
 * bind. bind finds the three children in order and builds the binding, or throws naming the first
 * absent ID.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetAnnouncementItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View moreView;

  @NonNull
  public final TextView titleText;

  private PfHeytapBusinessWidgetAnnouncementItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull View moreView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.moreView = moreView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form gives a detached row, which suits callers that add rows to their
   * container themselves.
   */
  @NonNull
  public static PfHeytapBusinessWidgetAnnouncementItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBusinessWidgetAnnouncementItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps attachment under the control of the flag below, while a
    // non-null parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.pf_heytap_business_widget_announcement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfHeytapBusinessWidgetAnnouncementItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // This child is typed as a plain View, so any view class under this ID satisfies the lookup.
      id = R.id.more;
      View moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Every lookup succeeded by this point, so the cast to ConstraintLayout is the last check
      // that can fail.
      return new PfHeytapBusinessWidgetAnnouncementItemBinding((ConstraintLayout) rootView,
          iconImage, moreView, titleText);
    }
    // The resource name gives the message a readable ID in place of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
