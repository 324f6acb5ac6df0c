/*
 * Binds the post_report_activity layout, rooted at a ConstraintLayout, to typed fields for a
 * COUIButton, a TextView, an EditText, a RecyclerView, a NestedScrollView and a COUIToolbar. Both
 * inflate overloads end in bind, which looks up each child by id in a fixed order. bind builds the
 * binding only when all six are found and otherwise throws a NullPointerException naming the first
 * missing one.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oppo.community.feature.post.R;

public final class PostReportActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUIButton btnSubmit;

  @NonNull
  public final TextView postReportMsgTextCount;

  @NonNull
  public final EditText reportContent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final COUIToolbar toolbar;

  private PostReportActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIButton btnSubmit, @NonNull TextView postReportMsgTextCount,
      @NonNull EditText reportContent, @NonNull RecyclerView rvList,
      @NonNull NestedScrollView scrollView, @NonNull COUIToolbar toolbar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.postReportMsgTextCount = postReportMsgTextCount;
    this.reportContent = reportContent;
    this.rvList = rvList;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params because attachToRoot is false. Attaching
    // happens through addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.post_report_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostReportActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is btn_submit, post_report_msg_text_count, report_content, rv_list, scroll_view,
    // toolbar. With report_content and toolbar both missing, the exception names report_content.
    missingId: {
      id = R.id.btn_submit;
      COUIButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.post_report_msg_text_count;
      TextView postReportMsgTextCount = ViewBindings.findChildViewById(rootView, id);
      if (postReportMsgTextCount == null) {
        break missingId;
      }

      id = R.id.report_content;
      // The found view is cast to EditText on assignment, so a view with this id but another class
      // throws ClassCastException instead of the missing-view error.
      EditText reportContent = ViewBindings.findChildViewById(rootView, id);
      if (reportContent == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException after
      // every child lookup has already succeeded.
      return new PostReportActivityBinding((ConstraintLayout) rootView, btnSubmit,
          postReportMsgTextCount, reportContent, rvList, scrollView, toolbar);
    }
    // getResourceName yields a name like package:id/scroll_view, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
