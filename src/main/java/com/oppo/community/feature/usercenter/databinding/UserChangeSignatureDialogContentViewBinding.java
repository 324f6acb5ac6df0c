/*
 * Binds the change-signature dialog content, a RelativeLayout root. It holds a title, a
 * description, a COUIEditText signature field, a checkbox, and cancel and confirm TextViews.
 * Callers get an instance from either inflate overload or from bind on an existing view, and
 * inflate always delegates to bind. bind looks up the six children in a fixed order and builds the
 * holder only when all of them are present. Otherwise it throws a NullPointerException carrying
 * the resource name of the first missing ID.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.edittext.COUIEditText;
import com.oppo.community.feature.usercenter.R;

public final class UserChangeSignatureDialogContentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnCancel and btnSure are typed as TextView, so only TextView methods are available on them
   * without a cast.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final TextView changeSignatureDialogDesc;

  @NonNull
  public final AppCompatCheckBox checkboxIsrelease;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final COUIEditText editUserSignature;

  private UserChangeSignatureDialogContentViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSure,
      @NonNull TextView changeSignatureDialogDesc, @NonNull AppCompatCheckBox checkboxIsrelease,
      @NonNull TextView dialogTitle, @NonNull COUIEditText editUserSignature) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.changeSignatureDialogDesc = changeSignatureDialogDesc;
    this.checkboxIsrelease = checkboxIsrelease;
    this.dialogTitle = dialogTitle;
    this.editUserSignature = editUserSignature;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserChangeSignatureDialogContentViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserChangeSignatureDialogContentViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced to false so that root stays the inflated view; inflate with true would
    // return the parent.
    View root = inflater.inflate(R.layout.user_change_signature_dialog_content_view, parent, false);
    // Calling with attachToParent true and a null parent makes this addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserChangeSignatureDialogContentViewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any null lookup breaks here while id still names the view that was not
    // found.
    missingId: {
      // The check order is btn_cancel, btn_sure, change_signature_dialog_desc, checkbox_isrelease,
      // dialog_title and edit_user_signature; only the first missing ID is reported.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      TextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.change_signature_dialog_desc;
      TextView changeSignatureDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (changeSignatureDialogDesc == null) {
        break missingId;
      }

      id = R.id.checkbox_isrelease;
      // The generic lookup is cast to AppCompatCheckBox, so a view with this ID but a different
      // class throws ClassCastException instead of the missing-view error.
      AppCompatCheckBox checkboxIsrelease = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIsrelease == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.edit_user_signature;
      // The same cast rule applies here, with COUIEditText as the required type.
      COUIEditText editUserSignature = ViewBindings.findChildViewById(rootView, id);
      if (editUserSignature == null) {
        break missingId;
      }

      // Reached only if all six views were found; the cast requires the root to be a
      // RelativeLayout.
      return new UserChangeSignatureDialogContentViewBinding((RelativeLayout) rootView, btnCancel,
          btnSure, changeSignatureDialogDesc, checkboxIsrelease, dialogTitle, editUserSignature);
    }
    // The resource name makes the failure readable, showing the ID's name rather than its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
