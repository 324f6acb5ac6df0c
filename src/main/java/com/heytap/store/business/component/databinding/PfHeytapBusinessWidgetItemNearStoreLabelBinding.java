/*
 * Wraps the near store label layout, whose whole content is a single AppCompatTextView root. The
 * inflate overloads create that view, optionally add it to a parent, and bind it.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetItemNearStoreLabelBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private PfHeytapBusinessWidgetItemNearStoreLabelBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetItemNearStoreLabelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBusinessWidgetItemNearStoreLabelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pf_heytap_business_widget_item_near_store_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfHeytapBusinessWidgetItemNearStoreLabelBinding bind(@NonNull View rootView) {
    // There are no child ids to look up, so the only check is that a root was given at all.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The given view itself is the label, so it must be an AppCompatTextView or the cast throws
    // ClassCastException.
    return new PfHeytapBusinessWidgetItemNearStoreLabelBinding((AppCompatTextView) rootView);
  }
}
