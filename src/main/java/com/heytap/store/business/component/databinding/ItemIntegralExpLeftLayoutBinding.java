/*
 * Binds item_integral_exp_left_layout to typed fields: a ConstraintLayout root and three required
 * text views. inflate inflates the layout and passes the root to bind. bind takes the root itself
 * as clContentLeft, then looks up each text view by id and throws on the first one that is
 * missing. clContentLeft and getRoot therefore return the same object.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class ItemIntegralExpLeftLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContentLeft;

  @NonNull
  public final AppCompatTextView tvIntegralDes;

  @NonNull
  public final AppCompatTextView tvIntegralMaxNum;

  @NonNull
  public final AppCompatTextView tvIntegralNumber;

  private ItemIntegralExpLeftLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContentLeft, @NonNull AppCompatTextView tvIntegralDes,
      @NonNull AppCompatTextView tvIntegralMaxNum, @NonNull AppCompatTextView tvIntegralNumber) {
    this.rootView = rootView;
    this.clContentLeft = clContentLeft;
    this.tvIntegralDes = tvIntegralDes;
    this.tvIntegralMaxNum = tvIntegralMaxNum;
    this.tvIntegralNumber = tvIntegralNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntegralExpLeftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntegralExpLeftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching is done manually below, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_integral_exp_left_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntegralExpLeftLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all three text views exist.
      ConstraintLayout clContentLeft = (ConstraintLayout) rootView;

      // Checked in the order des, max_num, number. The first null leaves id holding that view's
      // id, and the message after the block reports it.
      id = R.id.tv_integral_des;
      AppCompatTextView tvIntegralDes = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralDes == null) {
        break missingId;
      }

      id = R.id.tv_integral_max_num;
      AppCompatTextView tvIntegralMaxNum = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralMaxNum == null) {
        break missingId;
      }

      id = R.id.tv_integral_number;
      AppCompatTextView tvIntegralNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralNumber == null) {
        break missingId;
      }

      return new ItemIntegralExpLeftLayoutBinding((ConstraintLayout) rootView, clContentLeft,
          tvIntegralDes, tvIntegralMaxNum, tvIntegralNumber);
    }
    // Converts the id to its resource name for the message; an unknown id throws
    // Resources.NotFoundException before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
