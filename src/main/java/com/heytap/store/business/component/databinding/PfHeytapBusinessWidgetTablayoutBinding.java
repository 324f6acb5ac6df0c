/*
 * Wraps the tab layout resource in a holder that exposes its OStoreAlphaTabLayout, found under the
 * view with ID root_tab. inflate adds the layout's views to the given parent and binds against
 * that parent, so getRoot returns the caller's ViewGroup rather than a newly inflated view.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.widget.OStoreAlphaTabLayout;

public final class PfHeytapBusinessWidgetTablayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OStoreAlphaTabLayout tabLayout;

  private PfHeytapBusinessWidgetTablayoutBinding(@NonNull View rootView,
      @NonNull OStoreAlphaTabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetTablayoutBinding bind(@NonNull View rootView) {
      // Each lookup records its ID so a missing view can be reported by name.
      int id;
      missingId: {
        id = R.id.root_tab;
        // The lookup is typed by this assignment, so a view with this ID but of another class
        // fails with a ClassCastException rather than the missing-view error.
        OStoreAlphaTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
          break missingId;
        }

        return new PfHeytapBusinessWidgetTablayoutBinding(rootView, tabLayout);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetTablayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the views must be attached to it and bind
    // searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.pf_heytap_business_widget_tablayout, parent);
    return bind(parent);
  }
}
