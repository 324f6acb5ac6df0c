/*
 * Gives typed access to the four views of the pf_heytap_business_widget_nps_floating_layout
 * resource. inflate adds the layout's views into the caller's parent and binds that parent, which
 * becomes the root. bind resolves the four ids in order and either returns a binding holding all
 * of them or throws an exception naming the first absent id.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetNpsFloatingLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout floatingLayout;

  @NonNull
  public final AppCompatImageView floatingImage;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final TextView title;

  private PfHeytapBusinessWidgetNpsFloatingLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout floatingLayout, @NonNull AppCompatImageView floatingImage,
      @NonNull AppCompatImageView closeIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.floatingLayout = floatingLayout;
    this.floatingImage = floatingImage;
    this.closeIcon = closeIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetNpsFloatingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with a named exception, since @NonNull on parent is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, because a non-null root is given without an attach
    // flag.
    inflater.inflate(R.layout.pf_heytap_business_widget_nps_floating_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PfHeytapBusinessWidgetNpsFloatingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order fl_nps_layout, img_nps_floating, iv_nps_close, tv_nps_title. If
    // only tv_nps_title is absent, the first three succeed and id is left at R.id.tv_nps_title
    // when the block exits.
    missingId: {
      id = R.id.fl_nps_layout;
      FrameLayout floatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingLayout == null) {
        break missingId;
      }

      id = R.id.img_nps_floating;
      AppCompatImageView floatingImage = ViewBindings.findChildViewById(rootView, id);
      if (floatingImage == null) {
        break missingId;
      }

      id = R.id.iv_nps_close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_nps_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetNpsFloatingLayoutBinding(rootView, floatingLayout,
          floatingImage, closeIcon, title);
    }
    // Converts the id to its resource name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
