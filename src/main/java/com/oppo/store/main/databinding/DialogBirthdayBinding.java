/*
 * Gives typed access to the views of the dialog_birthday layout: a RelativeLayout root with a
 * delete image, a main image, an image container, and a ViewStub video placeholder inside a
 * CardView. The inflate overloads create the views and pass the root to bind. bind looks up five
 * required ids in order and either builds the binding or throws, naming the first missing id.
 */
package com.oppo.store.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.store.main.R;

/**
 * View binding for dialog_birthday.xml.
 */
public final class DialogBirthdayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogDelete;

  @NonNull
  public final ImageView dialogImg;

  @NonNull
  public final RelativeLayout dialogImgLayout;

  /**
   * This stays a ViewStub reference. After the stub is inflated it is removed from its parent, and
   * this field keeps pointing at the detached stub.
   */
  @NonNull
  public final ViewStub mediaVideo;

  @NonNull
  public final CardView mediaVideoLy;

  private DialogBirthdayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dialogDelete,
      @NonNull ImageView dialogImg, @NonNull RelativeLayout dialogImgLayout,
      @NonNull ViewStub mediaVideo, @NonNull CardView mediaVideoLy) {
    this.rootView = rootView;
    this.dialogDelete = dialogDelete;
    this.dialogImg = dialogImg;
    this.dialogImgLayout = dialogImgLayout;
    this.mediaVideo = mediaVideo;
    this.mediaVideoLy = mediaVideoLy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent provide layout params only. Adding happens
    // below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBirthdayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_delete;
      ImageView dialogDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogDelete == null) {
        break missingId;
      }

      id = R.id.dialog_img;
      ImageView dialogImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogImg == null) {
        break missingId;
      }

      // Here dialog_img_layout is cast to RelativeLayout, while dialog_announce binds the same id
      // as a FrameLayout. Each bind relies on the class used in its own layout.
      id = R.id.dialog_img_layout;
      RelativeLayout dialogImgLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogImgLayout == null) {
        break missingId;
      }

      id = R.id.media_video;
      ViewStub mediaVideo = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (mediaVideo == null) {
        break missingId;
      }

      id = R.id.media_video_ly;
      CardView mediaVideoLy = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (mediaVideoLy == null) {
        break missingId;
      }

      // This runs only after all five children were found. The root cast to RelativeLayout comes
      // last, so a wrongly typed root is reported only after the lookups pass.
      return new DialogBirthdayBinding((RelativeLayout) rootView, dialogDelete, dialogImg,
          dialogImgLayout, mediaVideo, mediaVideoLy);
    }
    // id still holds the value from the last assignment before the break, so the message names
    // exactly the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
