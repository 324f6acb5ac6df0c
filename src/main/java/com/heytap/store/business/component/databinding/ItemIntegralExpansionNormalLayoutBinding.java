/*
 * Gives typed access to the views of item_integral_expansion_normal_layout, whose root must be a
 * ConstraintLayout with nine required views: left and right ConstraintLayout sections, an
 * IntegralExpCountDownView, an image view and five text views. Both inflate overloads inflate the
 * layout and hand the root to bind. bind resolves each view by id in a fixed order, throws with
 * the resource name of the first one not found, and otherwise builds the holder through the
 * private constructor.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.widget.integral.IntegralExpCountDownView;

public final class ItemIntegralExpansionNormalLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; its type matches the ConstraintLayout cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clIntegralLeft;

  @NonNull
  public final ConstraintLayout clIntegralRight;

  @NonNull
  public final IntegralExpCountDownView cvIntegralCountdown;

  @NonNull
  public final AppCompatImageView imgIntegralExpGet;

  @NonNull
  public final AppCompatTextView tvIntegralContent;

  @NonNull
  public final AppCompatTextView tvIntegralDes;

  @NonNull
  public final AppCompatTextView tvIntegralMaxNum;

  @NonNull
  public final AppCompatTextView tvIntegralNumber;

  @NonNull
  public final AppCompatTextView tvIntegralType;

  /**
   * Only bind calls this, after confirming that every argument is non-null; it only stores them.
   */
  private ItemIntegralExpansionNormalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clIntegralLeft, @NonNull ConstraintLayout clIntegralRight,
      @NonNull IntegralExpCountDownView cvIntegralCountdown,
      @NonNull AppCompatImageView imgIntegralExpGet, @NonNull AppCompatTextView tvIntegralContent,
      @NonNull AppCompatTextView tvIntegralDes, @NonNull AppCompatTextView tvIntegralMaxNum,
      @NonNull AppCompatTextView tvIntegralNumber, @NonNull AppCompatTextView tvIntegralType) {
    this.rootView = rootView;
    this.clIntegralLeft = clIntegralLeft;
    this.clIntegralRight = clIntegralRight;
    this.cvIntegralCountdown = cvIntegralCountdown;
    this.imgIntegralExpGet = imgIntegralExpGet;
    this.tvIntegralContent = tvIntegralContent;
    this.tvIntegralDes = tvIntegralDes;
    this.tvIntegralMaxNum = tvIntegralMaxNum;
    this.tvIntegralNumber = tvIntegralNumber;
    this.tvIntegralType = tvIntegralType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntegralExpansionNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntegralExpansionNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent is used only to build layout params. The branch
    // below attaches manually and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_integral_expansion_normal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view makes bind throw after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemIntegralExpansionNormalLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id is reassigned before each lookup, so a break leaves it at the first missing view. With
    // cl_integral_right and tv_integral_des both absent, the message names cl_integral_right,
    // because it is checked earlier.
    missingId: {
      id = R.id.cl_integral_left;
      ConstraintLayout clIntegralLeft = ViewBindings.findChildViewById(rootView, id);
      if (clIntegralLeft == null) {
        break missingId;
      }

      id = R.id.cl_integral_right;
      ConstraintLayout clIntegralRight = ViewBindings.findChildViewById(rootView, id);
      if (clIntegralRight == null) {
        break missingId;
      }

      id = R.id.cv_integral_countdown;
      // The view with this id must be an IntegralExpCountDownView or the assignment throws
      // ClassCastException.
      IntegralExpCountDownView cvIntegralCountdown = ViewBindings.findChildViewById(rootView, id);
      if (cvIntegralCountdown == null) {
        break missingId;
      }

      id = R.id.img_integral_exp_get;
      AppCompatImageView imgIntegralExpGet = ViewBindings.findChildViewById(rootView, id);
      if (imgIntegralExpGet == null) {
        break missingId;
      }

      id = R.id.tv_integral_content;
      AppCompatTextView tvIntegralContent = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralContent == null) {
        break missingId;
      }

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

      id = R.id.tv_integral_type;
      AppCompatTextView tvIntegralType = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralType == null) {
        break missingId;
      }

      // The cast comes after all nine lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ItemIntegralExpansionNormalLayoutBinding((ConstraintLayout) rootView, clIntegralLeft,
          clIntegralRight, cvIntegralCountdown, imgIntegralExpGet, tvIntegralContent, tvIntegralDes,
          tvIntegralMaxNum, tvIntegralNumber, tvIntegralType);
    }
    // getResourceName yields the id's package:type/name string for the message, and throws
    // Resources.NotFoundException for an id these resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
