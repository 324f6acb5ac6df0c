/*
 * Binds the two-order item layout, a ConstraintLayout root with one image and three text views, to
 * public fields. inflate creates the root and hands it to bind. bind searches for the four
 * children in a fixed order and constructs the binding only if every one is present; otherwise it
 * throws an exception naming the first missing id. The binding only holds references and sets no
 * content.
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

public final class PfPersonalOwnMyTwoOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ownGradleSecondTitle;

  @NonNull
  public final TextView ownGradleTitle;

  @NonNull
  public final LoadImageView ownItemImg;

  @NonNull
  public final TextView ownLables;

  private PfPersonalOwnMyTwoOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ownGradleSecondTitle, @NonNull TextView ownGradleTitle,
      @NonNull LoadImageView ownItemImg, @NonNull TextView ownLables) {
    this.rootView = rootView;
    this.ownGradleSecondTitle = ownGradleSecondTitle;
    this.ownGradleTitle = ownGradleTitle;
    this.ownItemImg = ownItemImg;
    this.ownLables = ownLables;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfPersonalOwnMyTwoOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfPersonalOwnMyTwoOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater create matching layout params, while the false flag keeps
    // attachment under this method's control.
    View root = inflater.inflate(R.layout.pf_personal_own_my_two_order_item, parent, false);
    // A true flag with a null parent fails at addView, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfPersonalOwnMyTwoOrderItemBinding bind(@NonNull View rootView) {
    // The first missing child view ends binding with an exception naming its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are absent, the reported one is
      // own_gradle_second_title before own_gradle_title, and so on.
      id = R.id.own_gradle_second_title;
      TextView ownGradleSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (ownGradleSecondTitle == null) {
        break missingId;
      }

      id = R.id.own_gradle_title;
      TextView ownGradleTitle = ViewBindings.findChildViewById(rootView, id);
      if (ownGradleTitle == null) {
        break missingId;
      }

      id = R.id.own_item_img;
      LoadImageView ownItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ownItemImg == null) {
        break missingId;
      }

      id = R.id.own_lables;
      TextView ownLables = ViewBindings.findChildViewById(rootView, id);
      if (ownLables == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new PfPersonalOwnMyTwoOrderItemBinding((ConstraintLayout) rootView,
          ownGradleSecondTitle, ownGradleTitle, ownItemImg, ownLables);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException carrying the resource name, not as a null
    // field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
