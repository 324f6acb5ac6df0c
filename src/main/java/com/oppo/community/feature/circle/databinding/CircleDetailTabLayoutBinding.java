/*
 * Binds the circle_detail_tab_layout, exposing its ConstraintLayout root and two TextViews found
 * by tab_tv_large and tab_tv_small. The inflate methods create the tree and call bind. bind checks
 * both ids in that order and throws a NullPointerException naming the first one missing, so a
 * returned binding always has both text views set.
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

public final class CircleDetailTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tabLargeText;

  @NonNull
  public final TextView tabSmallText;

  private CircleDetailTabLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView tabLargeText, @NonNull TextView tabSmallText) {
    this.rootLayout = rootLayout;
    this.tabLargeText = tabLargeText;
    this.tabSmallText = tabSmallText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CircleDetailTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleDetailTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation, and addView attaches afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.circle_detail_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleDetailTabLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tab_tv_large;
      TextView tabLargeText = ViewBindings.findChildViewById(rootView, id);
      if (tabLargeText == null) {
        break missingId;
      }

      id = R.id.tab_tv_small;
      TextView tabSmallText = ViewBindings.findChildViewById(rootView, id);
      if (tabSmallText == null) {
        break missingId;
      }

      // Throws ClassCastException if the tab layout's root is not a ConstraintLayout.
      return new CircleDetailTabLayoutBinding((ConstraintLayout) rootView, tabLargeText,
          tabSmallText);
    }
    // Example: if tab_tv_large is found but tab_tv_small is not, id is R.id.tab_tv_small and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
