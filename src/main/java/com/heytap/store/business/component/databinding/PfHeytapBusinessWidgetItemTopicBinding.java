/*
 * Wraps the topic item layout, which consists only of a TextView root, exposing it through
 * getRoot. The inflate overloads build that view, optionally add it to a parent, and bind it.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetItemTopicBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PfHeytapBusinessWidgetItemTopicBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBusinessWidgetItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pf_heytap_business_widget_item_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so getRoot returns the same instance that now sits in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static PfHeytapBusinessWidgetItemTopicBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Without child lookups the cast is the only type check; a non-TextView root throws
    // ClassCastException.
    return new PfHeytapBusinessWidgetItemTopicBinding((TextView) rootView);
  }
}
