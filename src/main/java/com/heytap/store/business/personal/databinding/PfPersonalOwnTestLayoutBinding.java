/*
 * Gives typed access to the pf_personal_own_test_layout views: both inflate overloads inflate the
 * layout and pass the root to bind, which looks up the tv_title child once and wraps it with the
 * root frame. Because every path goes through bind, a layout lacking that child fails in a single
 * place with its resource name in the message.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.personal.R;

public final class PfPersonalOwnTestLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private PfPersonalOwnTestLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfPersonalOwnTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfPersonalOwnTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the returned root is always the inflated layout
    // rather than the parent; attaching is a separate addView step.
    View root = inflater.inflate(R.layout.pf_personal_own_test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfPersonalOwnTestLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing child jump past the constructor to the error path while id
    // still holds the resource that was not found.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new PfPersonalOwnTestLayoutBinding((FrameLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
