/*
 * Binds the service-item layout to typed view fields: a ConstraintLayout root holding one image
 * and three text views. Both inflate overloads pass the new root to bind. bind looks up each
 * required child by id and builds the binding only when all four are found; otherwise it throws on
 * the first one that is absent. Callers read the public fields directly, and the private
 * constructor can only be reached through bind.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.base.core.view.LoadImageView;
import com.heytap.store.business.personal.R;

public final class PfPersonalOwnMyServiceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadImageView ownEntranceImg;

  @NonNull
  public final TextView ownEntranceSubtitle;

  @NonNull
  public final TextView ownEntranceTitle;

  @NonNull
  public final TextView ownNavigationHot;

  private PfPersonalOwnMyServiceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadImageView ownEntranceImg, @NonNull TextView ownEntranceSubtitle,
      @NonNull TextView ownEntranceTitle, @NonNull TextView ownNavigationHot) {
    this.rootView = rootView;
    this.ownEntranceImg = ownEntranceImg;
    this.ownEntranceSubtitle = ownEntranceSubtitle;
    this.ownEntranceTitle = ownEntranceTitle;
    this.ownNavigationHot = ownNavigationHot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfPersonalOwnMyServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfPersonalOwnMyServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout params apply, but attachment is left to the explicit
    // addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.pf_personal_own_my_service_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfPersonalOwnMyServiceItemBinding bind(@NonNull View rootView) {
    // The first missing child view ends binding with an exception naming its id.
    int id;
    // Each lookup writes its id before searching, so after a break, id holds the one that failed.
    // For example, a missing own_entrance_title leaves id = R.id.own_entrance_title for the
    // message below.
    missingId: {
      id = R.id.own_entrance_img;
      LoadImageView ownEntranceImg = ViewBindings.findChildViewById(rootView, id);
      if (ownEntranceImg == null) {
        break missingId;
      }

      id = R.id.own_entrance_subtitle;
      TextView ownEntranceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ownEntranceSubtitle == null) {
        break missingId;
      }

      id = R.id.own_entrance_title;
      TextView ownEntranceTitle = ViewBindings.findChildViewById(rootView, id);
      if (ownEntranceTitle == null) {
        break missingId;
      }

      id = R.id.own_navigation_hot;
      TextView ownNavigationHot = ViewBindings.findChildViewById(rootView, id);
      if (ownNavigationHot == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type fails with
      // ClassCastException.
      return new PfPersonalOwnMyServiceItemBinding((ConstraintLayout) rootView, ownEntranceImg,
          ownEntranceSubtitle, ownEntranceTitle, ownNavigationHot);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
