/*
 * Binds the layout_replytoolbar_upload_img resource, which is inflated straight into a parent
 * supplied by the caller rather than under a root of its own. That parent therefore serves as the
 * binding's root, and bind searches it for two ImageViews. There is no inflate variant without a
 * parent.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.R;

public final class LayoutReplytoolbarUploadImgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final ImageView cameraClose;

  private LayoutReplytoolbarUploadImgBinding(@NonNull View rootView, @NonNull ImageView camera,
      @NonNull ImageView cameraClose) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraClose = cameraClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReplytoolbarUploadImgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the inflated views are added into it directly; a null parent
    // fails here before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the result to parent, so bind
    // receives the parent, not a new root.
    inflater.inflate(R.layout.layout_replytoolbar_upload_img, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutReplytoolbarUploadImgBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.img_camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.img_camera_close;
      ImageView cameraClose = ViewBindings.findChildViewById(rootView, id);
      if (cameraClose == null) {
        break missingId;
      }

      // rootView is kept uncast, since the parent can be any ViewGroup type.
      return new LayoutReplytoolbarUploadImgBinding(rootView, camera, cameraClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
