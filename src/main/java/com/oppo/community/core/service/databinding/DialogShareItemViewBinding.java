/*
 * Binds the dialog_share_item_view layout, an item with an icon image, a label and an image
 * container inside a ConstraintLayout root, to typed fields. inflate creates the view and
 * delegates to bind; bind can also wrap an existing view. bind looks up the three children and
 * throws a NullPointerException naming the first one missing. The root itself is exposed twice, as
 * getRoot and as rootLayout.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.R;

public final class DialogShareItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogBtn;

  @NonNull
  public final TextView dialogTxt;

  @NonNull
  public final LinearLayout imageRoot;

  /**
   * Holds the same object as rootView. bind takes it from the root, not from a child lookup, so it
   * is never missing when binding succeeds.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The constructor is private; bind passes the root twice, once as rootView and once as
   * rootLayout.
   */
  private DialogShareItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogBtn, @NonNull TextView dialogTxt, @NonNull LinearLayout imageRoot,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.dialogBtn = dialogBtn;
    this.dialogTxt = dialogTxt;
    this.imageRoot = imageRoot;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. attachToParent true needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.dialog_share_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The three child lookups run in field order, and id holds the id of whichever one fails.
    missingId: {
      id = R.id.dialog_btn;
      ImageView dialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn == null) {
        break missingId;
      }

      id = R.id.dialog_txt;
      TextView dialogTxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogTxt == null) {
        break missingId;
      }

      id = R.id.image_root;
      LinearLayout imageRoot = ViewBindings.findChildViewById(rootView, id);
      if (imageRoot == null) {
        break missingId;
      }

      // The root plays the role of rootLayout, so no lookup or null check is needed. A root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new DialogShareItemViewBinding((ConstraintLayout) rootView, dialogBtn, dialogTxt,
          imageRoot, rootLayout);
    }
    // The failed id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
