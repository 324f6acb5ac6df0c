/*
 * Connects the visitor header layout, a LinearLayout root with two TextViews, to typed fields.
 * Both inflate overloads end in bind. bind requires both text views and throws with the resource
 * name of the first one missing. The binding keeps no other state.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.usercenter.R;

public final class UserMyVisitorHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txvTodayVisits;

  @NonNull
  public final TextView txvTotalVisits;

  /**
   * Private, so a binding is built only from views that bind has already found.
   */
  private UserMyVisitorHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txvTodayVisits, @NonNull TextView txvTotalVisits) {
    this.rootView = rootView;
    this.txvTodayVisits = txvTodayVisits;
    this.txvTotalVisits = txvTotalVisits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMyVisitorHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMyVisitorHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the header root; when requested, it is attached
    // to the parent afterwards.
    View root = inflater.inflate(R.layout.user_my_visitor_header_layout, parent, false);
    // The caller must supply a non-null parent whenever attachToParent is true, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMyVisitorHeaderLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // txv_today_visits is checked before txv_total_visits. If both are missing, the error names
    // txv_today_visits, since the block exits at the first null.
    missingId: {
      id = R.id.txv_today_visits;
      TextView txvTodayVisits = ViewBindings.findChildViewById(rootView, id);
      if (txvTodayVisits == null) {
        break missingId;
      }

      id = R.id.txv_total_visits;
      TextView txvTotalVisits = ViewBindings.findChildViewById(rootView, id);
      if (txvTotalVisits == null) {
        break missingId;
      }

      // The cast requires the header root to be a LinearLayout; another root type fails with
      // ClassCastException.
      return new UserMyVisitorHeaderLayoutBinding((LinearLayout) rootView, txvTodayVisits, txvTotalVisits);
    }
    // id holds the lookup that returned null, so this name points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
