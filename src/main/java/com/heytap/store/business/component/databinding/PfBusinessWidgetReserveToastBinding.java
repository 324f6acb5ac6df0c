/*
 * Binds a toast layout whose root is a LinearLayout holding one content TextView. Either inflate
 * overload creates the view without attaching it, then optionally adds it to a parent, then passes
 * the new root to bind. bind finds the text child, casts the root and builds the binding, or
 * throws naming the missing ID.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfBusinessWidgetReserveToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toastContent;

  private PfBusinessWidgetReserveToastBinding(@NonNull LinearLayout rootView,
      @NonNull TextView toastContent) {
    this.rootView = rootView;
    this.toastContent = toastContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfBusinessWidgetReserveToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent and no attach makes this a shorthand for a free-standing view that
    // the caller places later; LayoutInflater applies no layout parameters from the root XML when
    // the parent is null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfBusinessWidgetReserveToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent provide layout parameters,
    // while the explicit addView below decides whether the view is attached.
    View root = inflater.inflate(R.layout.pf_business_widget_reserve_toast, parent, false);
    // The view is added only when attachToParent is true; parent must then be non-null, or addView
    // is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfBusinessWidgetReserveToastBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.pf_product_product_detail_order_result_toast_content;
      TextView toastContent = ViewBindings.findChildViewById(rootView, id);
      if (toastContent == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after the child lookup succeeds, so a missing text view
      // is reported before a root of the wrong type would raise a ClassCastException.
      return new PfBusinessWidgetReserveToastBinding((LinearLayout) rootView, toastContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
