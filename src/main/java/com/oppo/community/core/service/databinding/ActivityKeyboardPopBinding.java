/*
 * Binds the activity_keyboard_pop layout, whose root must be a LinearLayout; no child views are
 * kept, so bind only checks for null and casts.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.core.service.R;

public final class ActivityKeyboardPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityKeyboardPopBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent still supplies layout params and the inflated root, not the
    // parent, is returned for binding. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_keyboard_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardPopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityKeyboardPopBinding((LinearLayout) rootView);
  }
}
