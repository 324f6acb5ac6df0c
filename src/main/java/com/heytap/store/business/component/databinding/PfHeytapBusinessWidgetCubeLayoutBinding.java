/*
 * Binds the background image, header and content RecyclerView of the cube layout. inflate attaches
 * the layout's views to a required parent and binds against that parent. bind looks up cube_bg,
 * cube_header and id_cube_content_view in that order, returning the binding only when all three
 * exist and otherwise throwing a NullPointerException that names the first missing id.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.view.OStoreHeaderView;

public final class PfHeytapBusinessWidgetCubeLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cubeBackground;

  @NonNull
  public final OStoreHeaderView cubeHeader;

  @NonNull
  public final RecyclerView contentView;

  private PfHeytapBusinessWidgetCubeLayoutBinding(@NonNull View rootView,
      @NonNull ImageView cubeBackground, @NonNull OStoreHeaderView cubeHeader,
      @NonNull RecyclerView contentView) {
    this.rootView = rootView;
    this.cubeBackground = cubeBackground;
    this.cubeHeader = cubeHeader;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetCubeLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // break exits to the throw with id left at the failed lookup. With cube_bg and cube_header
    // present but id_cube_content_view missing, the message names id_cube_content_view.
    missingId: {
      id = R.id.cube_bg;
      ImageView cubeBackground = ViewBindings.findChildViewById(rootView, id);
      if (cubeBackground == null) {
        break missingId;
      }

      id = R.id.cube_header;
      OStoreHeaderView cubeHeader = ViewBindings.findChildViewById(rootView, id);
      if (cubeHeader == null) {
        break missingId;
      }

      id = R.id.id_cube_content_view;
      RecyclerView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetCubeLayoutBinding(rootView, cubeBackground, cubeHeader,
          contentView);
    }
    // The resource name, in package:type/name form, makes the message readable instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetCubeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // After this call parent holds the views, so bind searches it and getRoot returns it.
    inflater.inflate(R.layout.pf_heytap_business_widget_cube_layout, parent);
    return bind(parent);
  }
}
