/*
 * Holds typed references to the five child views of the empty-state layout, whose root must be a
 * LinearLayout. Both inflate overloads lead to bind, which checks the children in a fixed order:
 * action, anim, content, subtitle, title. The first absent child stops the lookup, and bind throws
 * an exception that names its resource. The fields are final and are set once, by the private
 * constructor that bind calls.
 */
package com.support.emptyview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.emptyview.EmptyStateAnimView;
import com.garberex.appcompat.statement.COUIMaxHeightScrollView;
import com.support.emptyview.R;

public final class CouiComponentEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final EmptyStateAnimView animView;

  @NonNull
  public final COUIMaxHeightScrollView contentScrollView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private CouiComponentEmptyStateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionText, @NonNull EmptyStateAnimView animView,
      @NonNull COUIMaxHeightScrollView contentScrollView, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.animView = animView;
    this.contentScrollView = contentScrollView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouiComponentEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouiComponentEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root itself rather than the parent, and the
    // params are still generated from parent when one is given. Attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.coui_component_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouiComponentEmptyStateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Each null result breaks out of this labeled block with id still set to the failing view's
    // id. Only a full set of five reaches the return.
    missingId: {
      id = R.id.empty_view_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.empty_view_anim;
      EmptyStateAnimView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.empty_view_content;
      COUIMaxHeightScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.empty_view_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.empty_view_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new CouiComponentEmptyStateBinding((LinearLayout) rootView, actionText, animView,
          contentScrollView, subtitleText, titleText);
    }
    // getResourceName gives the full "package:type/entry" name. For example, a missing title view
    // is reported by its empty_view_title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
