/*
 * Binds a tab item layout whose root is itself a single TextView. bind does no id lookup: it
 * checks the root for null and exposes that same view both as the root and as tabText. inflate
 * builds the view from the layout resource and passes it to bind.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class SearchTabItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This field holds the same object as rootView.
   */
  @NonNull
  public final TextView tabText;

  private SearchTabItemBinding(@NonNull TextView rootView, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the item is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent true with a null parent makes addView
    // below throw.
    View root = inflater.inflate(R.layout.search_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTabItemBinding bind(@NonNull View rootView) {
    // The null check runs even though the parameter is annotated @NonNull; the annotation alone
    // does not stop a null argument at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A cast, not a lookup. A root that is not a TextView throws ClassCastException here.
    TextView tabText = (TextView) rootView;

    return new SearchTabItemBinding((TextView) rootView, tabText);
  }
}
