/*
 * Wraps the circle_module_header layout so callers reach its root ConstraintLayout and its two
 * text views through fields instead of repeated lookups. Both inflate overloads inflate the
 * layout, optionally add it to a parent, and pass the root to bind. bind looks up each required
 * child by id. It then either builds the holder or throws an exception that names the first id it
 * could not find.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.circle.R;

/**
 * Type: CircleModuleHeaderBinding
 * Desc: 头部布局
 */
public final class CircleModuleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHeaderMore;

  @NonNull
  public final TextView tvModuleTitle;

  private CircleModuleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHeaderMore, @NonNull TextView tvModuleTitle) {
    this.rootView = rootView;
    this.tvHeaderMore = tvHeaderMore;
    this.tvModuleTitle = tvModuleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleModuleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleModuleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not the parent, while still
    // using the parent for layout params. Attaching is done separately below, and with
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.circle_module_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleModuleHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup assigns id before searching, so breaking out leaves id holding the absent view's
    // id. Because the order is fixed, the first missing child is the one reported.
    missingId: {
      id = R.id.tv_header_more;
      TextView tvHeaderMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMore == null) {
        break missingId;
      }

      id = R.id.tv_module_title;
      TextView tvModuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CircleModuleHeaderBinding((ConstraintLayout) rootView, tvHeaderMore,
          tvModuleTitle);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
