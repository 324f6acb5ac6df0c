/*
 * Wraps the views of one row of the message list, rooted at a ConstraintLayout: a barrier, an
 * image container with two images and a play icon, a header image, several text views, a
 * PaikeDetailView for the content and a divider. inflate creates the row detached and adds it to a
 * parent only when attachToParent is true. It then calls bind, which looks up all ten children by
 * id. bind returns a binding only when every child is found. Otherwise it throws a
 * NullPointerException naming the first id that was missing. Callers can also call bind directly
 * on an already inflated row view.
 */
package com.oppo.community.feature.msgnotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.msgnotify.R;
import com.oppo.community.feature.msgnotify.util.PaikeDetailView;

public final class MsgNotifyFragmentListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * A constraint helper included with the other views; bind requires it to exist even though it
   * draws nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FrameLayout flImageContainer;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final TextView tvAction;

  /**
   * Typed as PaikeDetailView rather than TextView. The view under tv_content must be that class,
   * and the assignment at bind fails with a ClassCastException otherwise.
   */
  @NonNull
  public final PaikeDetailView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine;

  /**
   * Private so that instances come only from bind, which guarantees that every field is non-null.
   */
  private MsgNotifyFragmentListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull FrameLayout flImageContainer,
      @NonNull ImageView ivHeader, @NonNull ImageView ivImage, @NonNull ImageView ivPlayIcon,
      @NonNull TextView tvAction, @NonNull PaikeDetailView tvContent, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull View viewLine) {
    this.root = rootView;
    this.barrier = barrier;
    this.flImageContainer = flImageContainer;
    this.ivHeader = ivHeader;
    this.ivImage = ivImage;
    this.ivPlayIcon = ivPlayIcon;
    this.tvAction = tvAction;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MsgNotifyFragmentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgNotifyFragmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. When attachToParent is true it is added with addView, so a
    // null parent is only valid together with false.
    View root = inflater.inflate(R.layout.msg_notify_fragment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgNotifyFragmentListItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // A labeled block: any break jumps straight to the throw below, with id left at the lookup
    // that failed.
    missingId: {
      // The lookups run in this order. With both barrier and tv_name missing, for example, the
      // exception names barrier.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.fl_image_container;
      FrameLayout flImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (flImageContainer == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_content;
      PaikeDetailView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Only the root is cast here. It must be a ConstraintLayout, or a ClassCastException is
      // thrown even though every child was found.
      return new MsgNotifyFragmentListItemBinding((ConstraintLayout) rootView, barrier,
          flImageContainer, ivHeader, ivImage, ivPlayIcon, tvAction, tvContent, tvName, tvTime,
          viewLine);
    }
    // getResourceName converts the int id into its package:type/name string for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
