/*
 * View binding for a layout whose root is an OStoreStateView, and it holds just that root. The
 * inflate overloads inflate pf_personal_own_item_loading_layout, add it to a parent only when
 * asked, and pass it to bind, which rejects null and casts.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.base.widget.state.view.OStoreStateView;
import com.heytap.store.business.personal.R;

public final class PfPersonalOwnItemLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final OStoreStateView rootView;

  private PfPersonalOwnItemLoadingLayoutBinding(@NonNull OStoreStateView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static PfPersonalOwnItemLoadingLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new PfPersonalOwnItemLoadingLayoutBinding((OStoreStateView) rootView);
  }

  @NonNull
  public static PfPersonalOwnItemLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfPersonalOwnItemLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; with attachToParent true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.pf_personal_own_item_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public OStoreStateView getRoot() {
    return rootView;
  }
}
