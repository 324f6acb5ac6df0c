/*
 * View binding for a layout whose root view is an OStoreChangeNewView, exposed through getRoot.
 * inflate loads pf_personal_own_item_phone_recycle_layout, adds it to the parent only when asked,
 * and hands it to bind, which checks for null and casts.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.business.component.view.OStoreChangeNewView;
import com.heytap.store.business.personal.R;

public final class PfPersonalOwnItemPhoneRecycleLayoutBinding implements ViewBinding {
  @NonNull
  private final OStoreChangeNewView rootView;

  private PfPersonalOwnItemPhoneRecycleLayoutBinding(@NonNull OStoreChangeNewView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static PfPersonalOwnItemPhoneRecycleLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PfPersonalOwnItemPhoneRecycleLayoutBinding((OStoreChangeNewView) rootView);
  }

  @NonNull
  public static PfPersonalOwnItemPhoneRecycleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfPersonalOwnItemPhoneRecycleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent;
    // addView then attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pf_personal_own_item_phone_recycle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public OStoreChangeNewView getRoot() {
    return rootView;
  }
}
