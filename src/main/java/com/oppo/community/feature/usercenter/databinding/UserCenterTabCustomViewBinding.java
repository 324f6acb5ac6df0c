/*
 * Binds the tab custom view, a LinearLayout root holding one ImageView and one TextView, into a
 * holder with typed fields. Both inflate overloads end in bind, which finds img_title and then
 * txt_title under the root, and throws a NullPointerException naming the first ID that is missing.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.usercenter.R;

public final class UserCenterTabCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTitle;

  @NonNull
  public final TextView txtTitle;

  private UserCenterTabCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgTitle = imgTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCenterTabCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching; the caller adds getRoot() to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCenterTabCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here because inflate with true would return the parent; the root
    // is added explicitly below instead.
    View root = inflater.inflate(R.layout.user_center_tab_custom_view, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCenterTabCustomViewBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id set to the ID that failed.
    missingId: {
      id = R.id.img_title;
      ImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new UserCenterTabCustomViewBinding((LinearLayout) rootView, imgTitle, txtTitle);
    }
    // id still holds the ID whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
