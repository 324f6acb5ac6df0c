/*
 * Gives typed access to the twenty-two views of the pk widget layout. Most of these views come in
 * left and right pairs: content areas, check icons, progress views, text layouts, options, small
 * options and percentages. Alongside them sit a pk icon, a background image and title, content,
 * time and total texts. inflate adds the layout's views into the caller's parent and binds that
 * parent, so the parent is the root. bind resolves the ids in a fixed order and returns a binding
 * only when all twenty-two are present; otherwise it throws with the first absent id's name.
 * Fields are final and set once by the private constructor.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.widget.pk.PkProgressView;

public final class PfHeytapBusinessWidgetPkViewBinding implements ViewBinding {
  /**
   * The view handed to bind. Through inflate this is the caller's parent, so it is distinct from
   * rootLayout, which is a descendant found by the cly_root id.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout leftContent;

  @NonNull
  public final ConstraintLayout pkLayout;

  @NonNull
  public final ConstraintLayout rightContent;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final AppCompatImageView leftCheck;

  @NonNull
  public final AppCompatImageView rightCheck;

  /**
   * Found under the id leftView; rightProgress likewise comes from rightView, and both are typed
   * as PkProgressView.
   */
  @NonNull
  public final PkProgressView leftProgress;

  @NonNull
  public final LinearLayout leftTextLayout;

  @NonNull
  public final LinearLayout rightTextLayout;

  @NonNull
  public final PkProgressView rightProgress;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView leftOption;

  @NonNull
  public final AppCompatTextView leftOptionSmall;

  @NonNull
  public final AppCompatTextView leftPercentage;

  /**
   * Bound from the tv_pk id as an AppCompatImageView, so the view under that id must be an
   * AppCompatImageView or a subclass.
   */
  @NonNull
  public final AppCompatImageView pkIcon;

  @NonNull
  public final AppCompatTextView rightOption;

  @NonNull
  public final AppCompatTextView rightOptionSmall;

  @NonNull
  public final AppCompatTextView rightPercentage;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView total;

  /**
   * Private, so bind is the only path to an instance, and bind calls this only after all
   * twenty-two lookups have returned non-null views.
   */
  private PfHeytapBusinessWidgetPkViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout leftContent, @NonNull ConstraintLayout pkLayout,
      @NonNull ConstraintLayout rightContent, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView bgImage, @NonNull AppCompatImageView leftCheck,
      @NonNull AppCompatImageView rightCheck, @NonNull PkProgressView leftProgress,
      @NonNull LinearLayout leftTextLayout, @NonNull LinearLayout rightTextLayout,
      @NonNull PkProgressView rightProgress, @NonNull AppCompatTextView content,
      @NonNull AppCompatTextView leftOption, @NonNull AppCompatTextView leftOptionSmall,
      @NonNull AppCompatTextView leftPercentage, @NonNull AppCompatImageView pkIcon,
      @NonNull AppCompatTextView rightOption, @NonNull AppCompatTextView rightOptionSmall,
      @NonNull AppCompatTextView rightPercentage, @NonNull AppCompatTextView time,
      @NonNull TextView title, @NonNull AppCompatTextView total) {
    this.rootView = rootView;
    this.leftContent = leftContent;
    this.pkLayout = pkLayout;
    this.rightContent = rightContent;
    this.rootLayout = rootLayout;
    this.bgImage = bgImage;
    this.leftCheck = leftCheck;
    this.rightCheck = rightCheck;
    this.leftProgress = leftProgress;
    this.leftTextLayout = leftTextLayout;
    this.rightTextLayout = rightTextLayout;
    this.rightProgress = rightProgress;
    this.content = content;
    this.leftOption = leftOption;
    this.leftOptionSmall = leftOptionSmall;
    this.leftPercentage = leftPercentage;
    this.pkIcon = pkIcon;
    this.rightOption = rightOption;
    this.rightOptionSmall = rightOptionSmall;
    this.rightPercentage = rightPercentage;
    this.time = time;
    this.title = title;
    this.total = total;
  }

  /**
   * Returns the view given to bind, which for inflate is the caller's parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetPkViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here with a named exception
    // before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root without an attach flag makes LayoutInflater add the inflated views to
    // parent; the returned view is dropped and parent is bound instead.
    inflater.inflate(R.layout.pf_heytap_business_widget_pk_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PfHeytapBusinessWidgetPkViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is stored in id before its lookup, so a break leaves id on the first failure. For
    // example, if both PkProgressView entries were absent, the break happens at R.id.leftView
    // after seven successful lookups. rightView is never checked, so only leftView is reported.
    missingId: {
      id = R.id.cly_left_content;
      // findChildViewById returns null when no view under rootView has the id. Its result takes
      // the local's type, so a view of another type under this id fails with a cast exception
      // rather than returning null.
      ConstraintLayout leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.cly_pk;
      ConstraintLayout pkLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkLayout == null) {
        break missingId;
      }

      id = R.id.cly_right_content;
      ConstraintLayout rightContent = ViewBindings.findChildViewById(rootView, id);
      if (rightContent == null) {
        break missingId;
      }

      id = R.id.cly_root;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_left_check;
      AppCompatImageView leftCheck = ViewBindings.findChildViewById(rootView, id);
      if (leftCheck == null) {
        break missingId;
      }

      id = R.id.iv_right_check;
      AppCompatImageView rightCheck = ViewBindings.findChildViewById(rootView, id);
      if (rightCheck == null) {
        break missingId;
      }

      id = R.id.leftView;
      PkProgressView leftProgress = ViewBindings.findChildViewById(rootView, id);
      if (leftProgress == null) {
        break missingId;
      }

      id = R.id.ly_left_text;
      LinearLayout leftTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftTextLayout == null) {
        break missingId;
      }

      id = R.id.ly_right_text;
      LinearLayout rightTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightTextLayout == null) {
        break missingId;
      }

      id = R.id.rightView;
      PkProgressView rightProgress = ViewBindings.findChildViewById(rootView, id);
      if (rightProgress == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_left_option;
      AppCompatTextView leftOption = ViewBindings.findChildViewById(rootView, id);
      if (leftOption == null) {
        break missingId;
      }

      id = R.id.tv_left_option_small;
      AppCompatTextView leftOptionSmall = ViewBindings.findChildViewById(rootView, id);
      if (leftOptionSmall == null) {
        break missingId;
      }

      id = R.id.tv_left_percentage;
      AppCompatTextView leftPercentage = ViewBindings.findChildViewById(rootView, id);
      if (leftPercentage == null) {
        break missingId;
      }

      id = R.id.tv_pk;
      AppCompatImageView pkIcon = ViewBindings.findChildViewById(rootView, id);
      if (pkIcon == null) {
        break missingId;
      }

      id = R.id.tv_right_option;
      AppCompatTextView rightOption = ViewBindings.findChildViewById(rootView, id);
      if (rightOption == null) {
        break missingId;
      }

      id = R.id.tv_right_option_small;
      AppCompatTextView rightOptionSmall = ViewBindings.findChildViewById(rootView, id);
      if (rightOptionSmall == null) {
        break missingId;
      }

      id = R.id.tv_right_percentage;
      AppCompatTextView rightPercentage = ViewBindings.findChildViewById(rootView, id);
      if (rightPercentage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_total;
      AppCompatTextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbouring
      // parameters share a type, so a swap would still compile.
      return new PfHeytapBusinessWidgetPkViewBinding(rootView, leftContent, pkLayout, rightContent,
          rootLayout, bgImage, leftCheck, rightCheck, leftProgress, leftTextLayout, rightTextLayout,
          rightProgress, content, leftOption, leftOptionSmall, leftPercentage, pkIcon, rightOption,
          rightOptionSmall, rightPercentage, time, title, total);
    }
    // getResourceName renders the failing id as package:type/entry for the message, and throws
    // Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
