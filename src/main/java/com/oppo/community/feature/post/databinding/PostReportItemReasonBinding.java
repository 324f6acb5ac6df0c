/*
 * Binds the post_report_item_reason layout, whose ConstraintLayout root doubles as the
 * contentLayout field, to an AppCompatRadioButton and a TextView found by id. inflate builds the
 * tree and passes it to bind. bind casts the root first, then looks up the two children in order,
 * throwing a NullPointerException that names the first one absent.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;

public final class PostReportItemReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatRadioButton reportReasonSelect;

  @NonNull
  public final TextView reportReasonTv;

  private PostReportItemReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatRadioButton reportReasonSelect, @NonNull TextView reportReasonTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.reportReasonSelect = reportReasonSelect;
    this.reportReasonTv = reportReasonTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostReportItemReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostReportItemReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout params. addView attaches afterwards
    // and fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.post_report_item_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostReportItemReasonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // contentLayout is the root itself, so this cast runs before any lookup. A root that is not
      // a ConstraintLayout throws ClassCastException before id is set, and contentLayout and
      // getRoot() return the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.report_reason_select;
      AppCompatRadioButton reportReasonSelect = ViewBindings.findChildViewById(rootView, id);
      if (reportReasonSelect == null) {
        break missingId;
      }

      id = R.id.report_reason_tv;
      TextView reportReasonTv = ViewBindings.findChildViewById(rootView, id);
      // Reached only after report_reason_select was found, so a missing TextView is reported as
      // report_reason_tv.
      if (reportReasonTv == null) {
        break missingId;
      }

      return new PostReportItemReasonBinding((ConstraintLayout) rootView, contentLayout,
          reportReasonSelect, reportReasonTv);
    }
    // id holds whichever of the two ids failed, and getResourceName expands it to a full name such
    // as package:id/report_reason_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
