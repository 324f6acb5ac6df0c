/*
 * Holds typed references to the views of the praise dialog layout. That layout has a CardView root
 * containing a button, a title and two containers, each pairing an icon with a count. Callers
 * either inflate the layout through one of the inflate overloads or pass an existing view to bind,
 * and both paths end in bind. bind looks up every required child by ID and builds a holder whose
 * fields are all final. If any child is absent, bind stops at the first missing one and throws a
 * NullPointerException with that ID's resource name, so this class and the layout file must
 * declare the same set of IDs.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.usercenter.R;

public final class UserCenterPraiseDialogLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a view found by ID beneath this root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button dialogBtn;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ConstraintLayout postContainer;

  @NonNull
  public final TextView postCount;

  @NonNull
  public final ImageView postIcon;

  @NonNull
  public final ConstraintLayout praiseContainer;

  @NonNull
  public final TextView praiseCount;

  @NonNull
  public final ImageView praiseIcon;

  private UserCenterPraiseDialogLayoutBinding(@NonNull CardView rootView, @NonNull Button dialogBtn,
      @NonNull TextView dialogTitle, @NonNull ConstraintLayout postContainer,
      @NonNull TextView postCount, @NonNull ImageView postIcon,
      @NonNull ConstraintLayout praiseContainer, @NonNull TextView praiseCount,
      @NonNull ImageView praiseIcon) {
    this.rootView = rootView;
    this.dialogBtn = dialogBtn;
    this.dialogTitle = dialogTitle;
    this.postContainer = postContainer;
    this.postCount = postCount;
    this.postIcon = postIcon;
    this.praiseContainer = praiseContainer;
    this.praiseCount = praiseCount;
    this.praiseIcon = praiseIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCenterPraiseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCenterPraiseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout attributes resolve into matching LayoutParams, but always
    // passes false for attaching, because inflate with true would return the parent instead of the
    // new root.
    View root = inflater.inflate(R.layout.user_center_praise_dialog_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCenterPraiseDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out while id still holds the ID that was not
    // found, and the code after the block turns it into the error message.
    missingId: {
      id = R.id.dialog_btn;
      // Lookups run in a fixed order, from dialog_btn through praise_icon, so when several views
      // are missing the exception reports only the first in that order.
      Button dialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.post_container;
      ConstraintLayout postContainer = ViewBindings.findChildViewById(rootView, id);
      if (postContainer == null) {
        break missingId;
      }

      id = R.id.post_count;
      TextView postCount = ViewBindings.findChildViewById(rootView, id);
      if (postCount == null) {
        break missingId;
      }

      id = R.id.post_icon;
      // findChildViewById is generic, so its result is cast to the declared type; a view with this
      // ID but a different class fails with ClassCastException rather than the missing-view error.
      ImageView postIcon = ViewBindings.findChildViewById(rootView, id);
      if (postIcon == null) {
        break missingId;
      }

      id = R.id.praise_container;
      ConstraintLayout praiseContainer = ViewBindings.findChildViewById(rootView, id);
      if (praiseContainer == null) {
        break missingId;
      }

      id = R.id.praise_count;
      TextView praiseCount = ViewBindings.findChildViewById(rootView, id);
      if (praiseCount == null) {
        break missingId;
      }

      id = R.id.praise_icon;
      ImageView praiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (praiseIcon == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the layout's root to be a
      // CardView.
      return new UserCenterPraiseDialogLayoutBinding((CardView) rootView, dialogBtn, dialogTitle,
          postContainer, postCount, postIcon, praiseContainer, praiseCount, praiseIcon);
    }
    // getResourceName gives the package-qualified name, so a missing praise_icon is reported by a
    // name ending in id/praise_icon rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
