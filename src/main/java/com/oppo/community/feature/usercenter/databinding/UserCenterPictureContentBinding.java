/*
 * Binds the user_center_picture_content layout, whose root is itself a RecyclerView, so the object
 * holds that single view in two fields. inflate delegates to bind, which does no id lookup and
 * only checks for null and casts.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.usercenter.R;

public final class UserCenterPictureContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same object as rootView; there is no separate child to find.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private UserCenterPictureContentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCenterPictureContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCenterPictureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_center_picture_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings, this bind never looks up a child by id, so the only failures are a
   * null argument or a root that is not a RecyclerView.
   */
  @NonNull
  public static UserCenterPictureContentBinding bind(@NonNull View rootView) {
    // Gives a null argument an explicit NullPointerException with the message rootView, before the
    // cast could pass null through unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new UserCenterPictureContentBinding((RecyclerView) rootView, recyclerView);
  }
}
