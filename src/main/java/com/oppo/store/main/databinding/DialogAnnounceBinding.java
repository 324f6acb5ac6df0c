/*
 * Gives typed access to every child view of the dialog_announce layout. The layout has a
 * RelativeLayout root holding image, card, click-area, reserve-button and two ViewStub video
 * placeholders. Both inflate overloads create the views and pass the root to bind. bind looks up
 * 17 required ids one after another and either builds the binding or throws a NullPointerException
 * naming the first id it could not find. The private constructor is only reached from bind, so
 * every public field is set once and never reassigned.
 */
package com.oppo.store.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.store.main.R;
import com.oppo.store.widget.CloseCountDownImageView;
import com.oppo.store.widget.ReserveAnimationButtonView;

/**
 * View binding for dialog_announce.xml.
 */
public final class DialogAnnounceBinding implements ViewBinding {
  /**
   * This is the RelativeLayout root that getRoot returns. bind casts the view it receives to this
   * type, so a root of any other class fails with ClassCastException once all children are found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout announceVideoLy;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final CloseCountDownImageView dialogDelete;

  @NonNull
  public final ImageView dialogFullImg;

  @NonNull
  public final CloseCountDownImageView dialogFullScreenDelete;

  @NonNull
  public final ImageView dialogImg;

  @NonNull
  public final CardView dialogImgCard;

  @NonNull
  public final FrameLayout dialogImgLayout;

  @NonNull
  public final Space guideline;

  /**
   * This is a placeholder kept as a ViewStub. Inflating it replaces the stub in its parent, but
   * this field still points at the stub, not at the view it produced.
   */
  @NonNull
  public final ViewStub normalFullMediaVideo;

  @NonNull
  public final FrameLayout normalFullMediaVideoLy;

  /**
   * This is a second stub with the same replace-on-inflate behaviour. Its paired field
   * normalMediaVideoLy is a CardView, while normalFullMediaVideoLy is a FrameLayout, and the casts
   * in bind depend on those exact classes.
   */
  @NonNull
  public final ViewStub normalMediaVideo;

  @NonNull
  public final CardView normalMediaVideoLy;

  @NonNull
  public final ReserveAnimationButtonView reserveAnimationButton;

  @NonNull
  public final LinearLayout reserveAnimationLayout;

  @NonNull
  public final TextView tvReserve;

  /**
   * This field is typed as plain View, so bind applies no cast, and any view class carrying
   * v_click_area is accepted.
   */
  @NonNull
  public final View vClickArea;

  private DialogAnnounceBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout announceVideoLy, @NonNull ConstraintLayout contentContainer,
      @NonNull CloseCountDownImageView dialogDelete, @NonNull ImageView dialogFullImg,
      @NonNull CloseCountDownImageView dialogFullScreenDelete, @NonNull ImageView dialogImg,
      @NonNull CardView dialogImgCard, @NonNull FrameLayout dialogImgLayout,
      @NonNull Space guideline, @NonNull ViewStub normalFullMediaVideo,
      @NonNull FrameLayout normalFullMediaVideoLy, @NonNull ViewStub normalMediaVideo,
      @NonNull CardView normalMediaVideoLy, @NonNull ReserveAnimationButtonView reserveAnimationButton,
      @NonNull LinearLayout reserveAnimationLayout, @NonNull TextView tvReserve,
      @NonNull View vClickArea) {
    this.rootView = rootView;
    this.announceVideoLy = announceVideoLy;
    this.contentContainer = contentContainer;
    this.dialogDelete = dialogDelete;
    this.dialogFullImg = dialogFullImg;
    this.dialogFullScreenDelete = dialogFullScreenDelete;
    this.dialogImg = dialogImg;
    this.dialogImgCard = dialogImgCard;
    this.dialogImgLayout = dialogImgLayout;
    this.guideline = guideline;
    this.normalFullMediaVideo = normalFullMediaVideo;
    this.normalFullMediaVideoLy = normalFullMediaVideoLy;
    this.normalMediaVideo = normalMediaVideo;
    this.normalMediaVideoLy = normalMediaVideoLy;
    this.reserveAnimationButton = reserveAnimationButton;
    this.reserveAnimationLayout = reserveAnimationLayout;
    this.tvReserve = tvReserve;
    this.vClickArea = vClickArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand when attachToParent is true.
    // Passing true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.dialog_announce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnnounceBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that its last value is still readable after a
    // break. That value is what the error message reports.
    int id;
    missingId: {
      // Lookups run in declaration order. If several views are missing, the exception names the
      // earliest one; for example, announce_video_ly wins over content_container.
      id = R.id.announce_video_ly;
      // If a view with this id has a different class, it fails here with ClassCastException rather
      // than with the NullPointerException thrown at the end.
      FrameLayout announceVideoLy = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (announceVideoLy == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.dialog_delete;
      CloseCountDownImageView dialogDelete = (CloseCountDownImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogDelete == null) {
        break missingId;
      }

      id = R.id.dialog_full_img;
      ImageView dialogFullImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogFullImg == null) {
        break missingId;
      }

      id = R.id.dialog_full_screen_delete;
      CloseCountDownImageView dialogFullScreenDelete = (CloseCountDownImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogFullScreenDelete == null) {
        break missingId;
      }

      id = R.id.dialog_img;
      ImageView dialogImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogImg == null) {
        break missingId;
      }

      id = R.id.dialog_img_card;
      CardView dialogImgCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (dialogImgCard == null) {
        break missingId;
      }

      id = R.id.dialog_img_layout;
      FrameLayout dialogImgLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogImgLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Space guideline = (Space) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.normal_full_media_video;
      ViewStub normalFullMediaVideo = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (normalFullMediaVideo == null) {
        break missingId;
      }

      id = R.id.normal_full_media_video_ly;
      FrameLayout normalFullMediaVideoLy = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (normalFullMediaVideoLy == null) {
        break missingId;
      }

      id = R.id.normal_media_video;
      ViewStub normalMediaVideo = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (normalMediaVideo == null) {
        break missingId;
      }

      id = R.id.normal_media_video_ly;
      CardView normalMediaVideoLy = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (normalMediaVideoLy == null) {
        break missingId;
      }

      id = R.id.reserveAnimationButton;
      ReserveAnimationButtonView reserveAnimationButton = (ReserveAnimationButtonView) ViewBindings.findChildViewById(rootView, id);
      if (reserveAnimationButton == null) {
        break missingId;
      }

      id = R.id.reserveAnimationLayout;
      LinearLayout reserveAnimationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reserveAnimationLayout == null) {
        break missingId;
      }

      id = R.id.tvReserve;
      TextView tvReserve = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReserve == null) {
        break missingId;
      }

      id = R.id.v_click_area;
      View vClickArea = ViewBindings.findChildViewById(rootView, id);
      if (vClickArea == null) {
        break missingId;
      }

      // This is reached only when all 17 lookups succeeded. Only then is the root cast to
      // RelativeLayout.
      return new DialogAnnounceBinding((RelativeLayout) rootView, announceVideoLy, contentContainer,
          dialogDelete, dialogFullImg, dialogFullScreenDelete, dialogImg, dialogImgCard,
          dialogImgLayout, guideline, normalFullMediaVideo, normalFullMediaVideoLy,
          normalMediaVideo, normalMediaVideoLy, reserveAnimationButton, reserveAnimationLayout,
          tvReserve, vClickArea);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
