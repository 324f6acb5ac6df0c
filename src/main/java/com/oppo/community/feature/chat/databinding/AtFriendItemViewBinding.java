/*
 * View binding for at_friend_item_view, a LinearLayout row with an avatar image, a group label and
 * a user name. inflate builds the tree detached, attaches it to a parent only on request, and
 * passes it to bind. bind resolves the three ids in order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.oppo.community.feature.chat.databinding;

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

import com.oppo.community.feature.chat.R;

public final class AtFriendItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView txGroupLabel;

  @NonNull
  public final TextView txUserName;

  /**
   * Called only by bind, after all three lookups have succeeded.
   */
  private AtFriendItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUserAvatar, @NonNull TextView txGroupLabel,
      @NonNull TextView txUserName) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.txGroupLabel = txGroupLabel;
    this.txUserName = txUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtFriendItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached row: no parent, so no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtFriendItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the row itself rather than the parent, which the
    // LinearLayout cast in bind relies on.
    View root = inflater.inflate(R.layout.at_friend_item_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtFriendItemViewBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the lookup that failed. For example, it is R.id.tx_group_label when
    // the avatar was found but the label was not.
    missingId: {
      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tx_group_label;
      TextView txGroupLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txGroupLabel == null) {
        break missingId;
      }

      id = R.id.tx_user_name;
      TextView txUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txUserName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new AtFriendItemViewBinding((LinearLayout) rootView, ivUserAvatar, txGroupLabel,
          txUserName);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
