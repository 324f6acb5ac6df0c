/*
 * Binds the post_edit_pack_tool_bar layout to typed references for its eleven named child views.
 * They are held in final public fields beside the RelativeLayout root. Both inflate overloads
 * funnel into bind. bind looks each view up once, in declaration order, and either builds the
 * holder or throws for the first view it cannot find. The fields never change after construction,
 * so they stay tied to the views found at bind time.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUICompProgressIndicator;
import com.oppo.community.core.service.R;
import com.oppo.community.core.service.widget.PostEditText;
import com.oppo.community.core.service.widget.ShowUploadImageLayout;
import com.oppo.community.core.service.widget.StateImageView;

public final class PostEditPackToolBarBinding implements ViewBinding {
  /**
   * This is the exact view passed to bind, cast to RelativeLayout, and getRoot hands it back
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StateImageView btnFaceAct;

  @NonNull
  public final StateImageView btnMoreAct;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flEdit;

  @NonNull
  public final RelativeLayout layoutMainBar;

  @NonNull
  public final RelativeLayout layoutSubmit;

  @NonNull
  public final ShowUploadImageLayout layoutUploadImg;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final PostEditText postEditText;

  @NonNull
  public final COUICompProgressIndicator progress;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * that every argument was found in the same tree and is non-null.
   */
  private PostEditPackToolBarBinding(@NonNull RelativeLayout rootView,
      @NonNull StateImageView btnFaceAct, @NonNull StateImageView btnMoreAct,
      @NonNull TextView btnSubmit, @NonNull View divider, @NonNull FrameLayout flEdit,
      @NonNull RelativeLayout layoutMainBar, @NonNull RelativeLayout layoutSubmit,
      @NonNull ShowUploadImageLayout layoutUploadImg, @NonNull RelativeLayout menuLayout,
      @NonNull PostEditText postEditText, @NonNull COUICompProgressIndicator progress) {
    this.rootView = rootView;
    this.btnFaceAct = btnFaceAct;
    this.btnMoreAct = btnMoreAct;
    this.btnSubmit = btnSubmit;
    this.divider = divider;
    this.flEdit = flEdit;
    this.layoutMainBar = layoutMainBar;
    this.layoutSubmit = layoutSubmit;
    this.layoutUploadImg = layoutUploadImg;
    this.menuLayout = menuLayout;
    this.postEditText = postEditText;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostEditPackToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached until a caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostEditPackToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false even when attachment is requested, because with attachToRoot true the
    // inflater would return the parent instead of the layout root that bind needs. The parent
    // still supplies layout params, and adding the view is done below.
    View root = inflater.inflate(R.layout.post_edit_pack_tool_bar, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostEditPackToolBarBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // id always holds the id of the last lookup tried, so after a break it names the missing view.
    // For example, if btn_face_act is found but btn_more_act is not, the block exits with id set
    // to R.id.btn_more_act.
    missingId: {
      id = R.id.btn_face_act;
      // findChildViewById searches the root's children and their descendants and returns null when
      // none matches.
      StateImageView btnFaceAct = ViewBindings.findChildViewById(rootView, id);
      if (btnFaceAct == null) {
        break missingId;
      }

      id = R.id.btn_more_act;
      StateImageView btnMoreAct = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreAct == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_edit;
      FrameLayout flEdit = ViewBindings.findChildViewById(rootView, id);
      if (flEdit == null) {
        break missingId;
      }

      id = R.id.layout_main_bar;
      RelativeLayout layoutMainBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainBar == null) {
        break missingId;
      }

      id = R.id.layout_submit;
      RelativeLayout layoutSubmit = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubmit == null) {
        break missingId;
      }

      id = R.id.layout_upload_img;
      ShowUploadImageLayout layoutUploadImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadImg == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      RelativeLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.post_edit_text;
      PostEditText postEditText = ViewBindings.findChildViewById(rootView, id);
      if (postEditText == null) {
        break missingId;
      }

      id = R.id.progress;
      COUICompProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This is reached only when all eleven lookups succeeded. The cast throws ClassCastException
      // if the bound root is not a RelativeLayout.
      return new PostEditPackToolBarBinding((RelativeLayout) rootView, btnFaceAct, btnMoreAct,
          btnSubmit, divider, flEdit, layoutMainBar, layoutSubmit, layoutUploadImg, menuLayout,
          postEditText, progress);
    }
    // getResourceName turns the numeric id into its package:type/entry form, ending in
    // id/btn_more_act in the example above, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
