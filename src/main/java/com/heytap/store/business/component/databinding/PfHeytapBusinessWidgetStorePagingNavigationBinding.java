/*
 * Binds the store paging navigation layout to a typed holder for its single FrameLayout. The
 * layout's views are inflated straight into a parent the caller supplies, and bind then finds the
 * FrameLayout under that parent, so the parent itself becomes the binding's root. A missing view
 * shows up as a NullPointerException that names the resource.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetStorePagingNavigationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout storePagingNavigation;

  private PfHeytapBusinessWidgetStorePagingNavigationBinding(@NonNull View rootView,
      @NonNull FrameLayout storePagingNavigation) {
    this.rootView = rootView;
    this.storePagingNavigation = storePagingNavigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetStorePagingNavigationBinding bind(@NonNull View rootView) {
      // Each lookup records its ID so a missing view can be reported by name.
      int id;
      missingId: {
        id = R.id.store_paging_navigation;
        FrameLayout storePagingNavigation = ViewBindings.findChildViewById(rootView, id);
        if (storePagingNavigation == null) {
          break missingId;
        }

        return new PfHeytapBusinessWidgetStorePagingNavigationBinding(rootView, storePagingNavigation
        );
      }
      // getResourceName turns the ID left in id into its full package:type/entry name for the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetStorePagingNavigationBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why the parent, not
    // a new view, is handed to bind.
    inflater.inflate(R.layout.pf_heytap_business_widget_store_paging_navigation, parent);
    return bind(parent);
  }
}
