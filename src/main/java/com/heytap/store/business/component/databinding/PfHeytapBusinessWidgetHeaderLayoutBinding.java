/*
 * Exposes the left title, the title background image and the more-title text view of the header
 * layout as final fields. inflate attaches the layout's views to a non-null parent and binds
 * against it. bind resolves id_left_title, id_title_bg and tv_more_title2 in order and throws a
 * NullPointerException naming the first absent one.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final ImageView titleBackground;

  /**
   * This field is typed as AppCompatTextView, so the tv_more_title2 view must be that class or a
   * subclass; anything else fails the cast in bind.
   */
  @NonNull
  public final AppCompatTextView moreTitle;

  private PfHeytapBusinessWidgetHeaderLayoutBinding(@NonNull View rootView,
      @NonNull TextView leftTitle, @NonNull ImageView titleBackground,
      @NonNull AppCompatTextView moreTitle) {
    this.rootView = rootView;
    this.leftTitle = leftTitle;
    this.titleBackground = titleBackground;
    this.moreTitle = moreTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetHeaderLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each null check breaks out with id at the failing lookup. Because id_left_title is checked
    // first, a layout missing all three views reports id_left_title.
    missingId: {
      id = R.id.id_left_title;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.id_title_bg;
      ImageView titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.tv_more_title2;
      AppCompatTextView moreTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreTitle == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetHeaderLayoutBinding(rootView, leftTitle, titleBackground,
          moreTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null since it receives the views and is the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.pf_heytap_business_widget_header_layout, parent);
    return bind(parent);
  }
}
