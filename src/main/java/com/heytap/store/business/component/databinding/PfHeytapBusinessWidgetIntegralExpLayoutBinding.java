/*
 * Binds the integral exp layout's recycler and header view to typed fields, with the parent
 * serving as root. inflate adds the layout's views into the given parent and binds that parent.
 * bind throws a NullPointerException naming the first of the two ids it cannot find.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.view.OStoreHeaderView;

public final class PfHeytapBusinessWidgetIntegralExpLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final OStoreHeaderView storeHeader;

  private PfHeytapBusinessWidgetIntegralExpLayoutBinding(@NonNull View rootView,
      @NonNull RecyclerView recycler, @NonNull OStoreHeaderView storeHeader) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.storeHeader = storeHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetIntegralExpLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declared order, so if both views are absent the message names recycler,
    // because that id is tried first.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.store_header;
      OStoreHeaderView storeHeader = ViewBindings.findChildViewById(rootView, id);
      if (storeHeader == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetIntegralExpLayoutBinding(rootView, recycler, storeHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetIntegralExpLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Enforces the @NonNull contract at runtime, because both the attach and the later bind need a
    // real parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means the parent, not a fresh root, is what bind receives and what
    // getRoot later returns.
    inflater.inflate(R.layout.pf_heytap_business_widget_integral_exp_layout, parent);
    return bind(parent);
  }
}
