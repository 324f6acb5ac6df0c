/*
 * Binds an image item whose RelativeLayout root holds three ImageViews: a delete button, a
 * thumbnail and one more image view. inflate loads the layout and gives its root to bind. bind
 * looks up the three children in a fixed order and builds the binding only if all of them are
 * found. Callers then use the public fields directly.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;

public final class ItemPostImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView liveLog;

  private ItemPostImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView ivThumb, @NonNull ImageView liveLog) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivThumb = ivThumb;
    this.liveLog = liveLog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_post_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one jumps to the exception below.
    int id;
    // Lookups run in the order delete button, thumbnail, then liveLog. If the thumbnail is
    // missing, for example, the block stops there and the message names iv_thumb, even if liveLog
    // is also absent.
    missingId: {
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.live_log;
      ImageView liveLog = ViewBindings.findChildViewById(rootView, id);
      if (liveLog == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemPostImageBinding((RelativeLayout) rootView, btnDelete, ivThumb, liveLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
