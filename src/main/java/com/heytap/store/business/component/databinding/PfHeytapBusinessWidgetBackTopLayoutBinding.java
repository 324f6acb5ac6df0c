/*
 * Wraps the back-to-top layout's FrameLayout and ImageView in typed final fields. inflate adds the
 * layout's views into a caller-supplied parent and passes that parent to bind. bind finds both
 * views by id and throws a NullPointerException naming the first id it could not find.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetBackTopLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout backTopLayout;

  @NonNull
  public final ImageView backTopImage;

  private PfHeytapBusinessWidgetBackTopLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout backTopLayout, @NonNull ImageView backTopImage) {
    this.rootView = rootView;
    this.backTopLayout = backTopLayout;
    this.backTopImage = backTopImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetBackTopLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id at that view. For
    // example, if fl_back_top_layout exists but img_back_top does not, the message names
    // img_back_top.
    missingId: {
      id = R.id.fl_back_top_layout;
      FrameLayout backTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (backTopLayout == null) {
        break missingId;
      }

      id = R.id.img_back_top;
      ImageView backTopImage = ViewBindings.findChildViewById(rootView, id);
      if (backTopImage == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetBackTopLayoutBinding(rootView, backTopLayout, backTopImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetBackTopLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so parent itself becomes the
    // root given to bind and returned by getRoot.
    inflater.inflate(R.layout.pf_heytap_business_widget_back_top_layout, parent);
    return bind(parent);
  }
}
