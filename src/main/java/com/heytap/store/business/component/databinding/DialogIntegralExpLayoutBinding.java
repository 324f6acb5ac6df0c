/*
 * Gives typed access to the views of the dialog_integral_exp_layout resource, whose root must be a
 * ConstraintLayout containing nine required children: a container, a delete image, two background
 * images, two Lottie animation views and three text views. Both inflate overloads inflate the
 * layout and hand the root to bind. bind resolves every child by id in a fixed order, throws on
 * the first one that is absent, and only then calls the private constructor. The resulting object
 * just holds final references, so callers read its fields or getRoot once bind has succeeded.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.business.component.R;

public final class DialogIntegralExpLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose declared return type matches the
   * ConstraintLayout cast done in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clIntegralExpContainer;

  @NonNull
  public final ImageView dialogDelete;

  @NonNull
  public final AppCompatImageView imgIntegralExpBg;

  @NonNull
  public final AppCompatImageView imgIntegralExpLightBg;

  @NonNull
  public final LottieAnimationView lottieIntegralExpBottom;

  @NonNull
  public final LottieAnimationView lottieIntegralExpTop;

  @NonNull
  public final AppCompatTextView tvIntegralExpDesc;

  @NonNull
  public final AppCompatTextView tvIntegralExpDialogNumber;

  @NonNull
  public final AppCompatTextView tvIntegralExpDialogNumberDesc;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor only stores the references.
   */
  private DialogIntegralExpLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clIntegralExpContainer, @NonNull ImageView dialogDelete,
      @NonNull AppCompatImageView imgIntegralExpBg,
      @NonNull AppCompatImageView imgIntegralExpLightBg,
      @NonNull LottieAnimationView lottieIntegralExpBottom,
      @NonNull LottieAnimationView lottieIntegralExpTop,
      @NonNull AppCompatTextView tvIntegralExpDesc,
      @NonNull AppCompatTextView tvIntegralExpDialogNumber,
      @NonNull AppCompatTextView tvIntegralExpDialogNumberDesc) {
    this.rootView = rootView;
    this.clIntegralExpContainer = clIntegralExpContainer;
    this.dialogDelete = dialogDelete;
    this.imgIntegralExpBg = imgIntegralExpBg;
    this.imgIntegralExpLightBg = imgIntegralExpLightBg;
    this.lottieIntegralExpBottom = lottieIntegralExpBottom;
    this.lottieIntegralExpTop = lottieIntegralExpTop;
    this.tvIntegralExpDesc = tvIntegralExpDesc;
    this.tvIntegralExpDialogNumber = tvIntegralExpDialogNumber;
    this.tvIntegralExpDialogNumberDesc = tvIntegralExpDialogNumberDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflated root gets no layout
   * params from a container.
   */
  @NonNull
  public static DialogIntegralExpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntegralExpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens by hand below. The parent
    // is still passed so the root's layout params are built from it. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_integral_exp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a required view is missing the exception is
    // thrown while the root stays in parent.
    return bind(root);
  }

  @NonNull
  public static DialogIntegralExpLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each step writes its id into id before the lookup, so after a break id names the view that
    // was missing. The checks run in this order, so if both dialog_delete and tv_integral_exp_desc
    // are absent, the error reports dialog_delete.
    missingId: {
      id = R.id.cl_integral_Exp_container;
      ConstraintLayout clIntegralExpContainer = ViewBindings.findChildViewById(rootView, id);
      if (clIntegralExpContainer == null) {
        break missingId;
      }

      id = R.id.dialog_delete;
      ImageView dialogDelete = ViewBindings.findChildViewById(rootView, id);
      if (dialogDelete == null) {
        break missingId;
      }

      id = R.id.img_integral_exp_bg;
      AppCompatImageView imgIntegralExpBg = ViewBindings.findChildViewById(rootView, id);
      if (imgIntegralExpBg == null) {
        break missingId;
      }

      id = R.id.img_integral_exp_light_bg;
      AppCompatImageView imgIntegralExpLightBg = ViewBindings.findChildViewById(rootView, id);
      if (imgIntegralExpLightBg == null) {
        break missingId;
      }

      id = R.id.lottie_integral_exp_bottom;
      LottieAnimationView lottieIntegralExpBottom = ViewBindings.findChildViewById(rootView, id);
      if (lottieIntegralExpBottom == null) {
        break missingId;
      }

      id = R.id.lottie_integral_exp_top;
      LottieAnimationView lottieIntegralExpTop = ViewBindings.findChildViewById(rootView, id);
      if (lottieIntegralExpTop == null) {
        break missingId;
      }

      id = R.id.tv_integral_exp_desc;
      AppCompatTextView tvIntegralExpDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralExpDesc == null) {
        break missingId;
      }

      id = R.id.tv_integral_exp_dialog_number;
      AppCompatTextView tvIntegralExpDialogNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralExpDialogNumber == null) {
        break missingId;
      }

      id = R.id.tv_integral_exp_dialog_number_desc;
      AppCompatTextView tvIntegralExpDialogNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralExpDialogNumberDesc == null) {
        break missingId;
      }

      // This cast runs only after all nine children were found; a root of any other type throws
      // ClassCastException here rather than the missing-view error.
      return new DialogIntegralExpLayoutBinding((ConstraintLayout) rootView,
          clIntegralExpContainer, dialogDelete, imgIntegralExpBg, imgIntegralExpLightBg,
          lottieIntegralExpBottom, lottieIntegralExpTop, tvIntegralExpDesc,
          tvIntegralExpDialogNumber, tvIntegralExpDialogNumberDesc);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; an id
    // these resources do not know makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
