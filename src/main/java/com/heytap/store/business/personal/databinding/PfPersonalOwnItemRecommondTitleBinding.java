/*
 * View binding for the pf_personal_own_item_recommond_title layout: a FrameLayout root that holds
 * one TextView, exposed as titleLabel. bind looks that view up by id and fails fast if it is
 * absent; inflate loads the layout and routes it through bind.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.personal.R;

public final class PfPersonalOwnItemRecommondTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleLabel;

  private PfPersonalOwnItemRecommondTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static PfPersonalOwnItemRecommondTitleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.tv_title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new PfPersonalOwnItemRecommondTitleBinding((FrameLayout) rootView, titleLabel);
    }
    // Turns the numeric id into its full resource name, so the exception message names the missing
    // view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfPersonalOwnItemRecommondTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfPersonalOwnItemRecommondTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pf_personal_own_item_recommond_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated root goes through the same id check as a directly bound view.
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
