/*
 * View binding for a layout whose root is an OwnItemEmPurchaseViewNew, and it holds only that
 * root. Both inflate overloads inflate pf_personal_own_item_em_purchase_layout and pass the result
 * to bind, which checks for null and casts.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.business.personal.R;
import com.heytap.store.business.personal.own.widget.OwnItemEmPurchaseViewNew;

public final class PfPersonalOwnItemEmPurchaseLayoutBinding implements ViewBinding {
  @NonNull
  private final OwnItemEmPurchaseViewNew rootView;

  private PfPersonalOwnItemEmPurchaseLayoutBinding(@NonNull OwnItemEmPurchaseViewNew rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static PfPersonalOwnItemEmPurchaseLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an OwnItemEmPurchaseViewNew.
    return new PfPersonalOwnItemEmPurchaseLayoutBinding((OwnItemEmPurchaseViewNew) rootView);
  }

  @NonNull
  public static PfPersonalOwnItemEmPurchaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfPersonalOwnItemEmPurchaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets its layout params; attaching is done by hand below,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pf_personal_own_item_em_purchase_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public OwnItemEmPurchaseViewNew getRoot() {
    return rootView;
  }
}
