/*
 * Gives typed access to the pendant text view and pendant image view of the card pendant layout.
 * inflate attaches the layout into a non-null parent and calls bind on that parent. bind finds
 * card_pendant_content and then card_pendant_image, returning a binding only when both exist and
 * otherwise throwing a NullPointerException with the missing view's resource name.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetCardPendantLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView pendantContent;

  @NonNull
  public final AppCompatImageView pendantImage;

  private PfHeytapBusinessWidgetCardPendantLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatTextView pendantContent, @NonNull AppCompatImageView pendantImage) {
    this.rootView = rootView;
    this.pendantContent = pendantContent;
    this.pendantImage = pendantImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetCardPendantLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The text view is checked first, so when both views are missing the message reports
    // card_pendant_content. break skips the return and keeps id at the failing lookup.
    missingId: {
      id = R.id.card_pendant_content;
      AppCompatTextView pendantContent = ViewBindings.findChildViewById(rootView, id);
      if (pendantContent == null) {
        break missingId;
      }

      id = R.id.card_pendant_image;
      AppCompatImageView pendantImage = ViewBindings.findChildViewById(rootView, id);
      if (pendantImage == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetCardPendantLayoutBinding(rootView, pendantContent, pendantImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetCardPendantLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views land directly in parent, so the binding's root is parent and not a separately
    // inflated view.
    inflater.inflate(R.layout.pf_heytap_business_widget_card_pendant_layout, parent);
    return bind(parent);
  }
}
