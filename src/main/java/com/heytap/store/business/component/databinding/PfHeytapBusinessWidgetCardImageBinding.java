/*
 * Binds the single RecyclerView of the card image layout. inflate attaches the layout's views to a
 * required parent and binds against that parent, and bind throws a NullPointerException naming the
 * recyclerView id if that view is missing.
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

public final class PfHeytapBusinessWidgetCardImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private PfHeytapBusinessWidgetCardImageBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetCardImageBinding bind(@NonNull View rootView) {
    // With only one view to find, a direct null check is enough. The message carries the id's
    // resource name in package:id/recyclerView form.
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PfHeytapBusinessWidgetCardImageBinding(rootView, recyclerView);
  }

  @NonNull
  public static PfHeytapBusinessWidgetCardImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent receives the inflated views and then serves as the binding's root, so getRoot returns
    // parent itself.
    inflater.inflate(R.layout.pf_heytap_business_widget_card_image, parent);
    return bind(parent);
  }
}
