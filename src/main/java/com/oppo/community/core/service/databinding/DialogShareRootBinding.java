/*
 * Binds the dialog_share_root layout, a ConstraintLayout root with one RecyclerView, to a typed
 * field. A caller inflates it or binds an existing view, then sets up the RecyclerView through
 * selectCircleRlv. bind requires that RecyclerView and otherwise throws a NullPointerException
 * naming select_circle_rlv.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.R;

public final class DialogShareRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The one required child; bind fails if the layout lacks a view with id select_circle_rlv.
   */
  @NonNull
  public final RecyclerView selectCircleRlv;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private DialogShareRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView selectCircleRlv) {
    this.rootView = rootView;
    this.selectCircleRlv = selectCircleRlv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_share_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareRootBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, its id is reported.
    int id;
    missingId: {
      id = R.id.select_circle_rlv;
      RecyclerView selectCircleRlv = ViewBindings.findChildViewById(rootView, id);
      if (selectCircleRlv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type throws ClassCastException
      // here.
      return new DialogShareRootBinding((ConstraintLayout) rootView, selectCircleRlv);
    }
    // With a single lookup, id here is always R.id.select_circle_rlv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
