/*
 * Binds a product card layout with a FrameLayout root holding an icon, a divider image and a text
 * view. inflate loads the layout and hands the root to bind. bind looks up the three children by
 * id and reuses the root as the container field. It then builds the binding, or throws an
 * exception naming the first id not found.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;

public final class MultiProductCardLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMultiProductIcon;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout fmContainer;

  @NonNull
  public final ImageView rightDivider;

  @NonNull
  public final TextView tvGoDetail;

  private MultiProductCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMultiProductIcon, @NonNull FrameLayout fmContainer,
      @NonNull ImageView rightDivider, @NonNull TextView tvGoDetail) {
    this.rootView = rootView;
    this.ivMultiProductIcon = ivMultiProductIcon;
    this.fmContainer = fmContainer;
    this.rightDivider = rightDivider;
    this.tvGoDetail = tvGoDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiProductCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiProductCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; when attachToParent is true it must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.multi_product_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiProductCardLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one jumps to the exception below.
    int id;
    missingId: {
      id = R.id.iv_multi_product_icon;
      ImageView ivMultiProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiProductIcon == null) {
        break missingId;
      }

      // The root is cast between lookups. This cast uses no id, so it never triggers the
      // missing-view exception. A root that is not a FrameLayout throws ClassCastException here,
      // and only after the icon has been found.
      FrameLayout fmContainer = (FrameLayout) rootView;

      id = R.id.right_divider;
      ImageView rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.tv_go_detail;
      TextView tvGoDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvGoDetail == null) {
        break missingId;
      }

      return new MultiProductCardLayoutBinding((FrameLayout) rootView, ivMultiProductIcon,
          fmContainer, rightDivider, tvGoDetail);
    }
    // getResourceName turns the last id tried into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
