/*
 * Wraps the reservation advert item: a ConstraintLayout root holding an inner reservation layout,
 * an advert image, a close icon, and title and reservation texts. inflate creates the view
 * detached, adds it to parent only when attachToParent is true, and hands it to bind. bind
 * resolves the five child IDs in a fixed order and stops at the first missing one. It then throws
 * an error carrying that ID's resource name, so only a complete set of views yields a binding.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;

public final class VideoDetailItemAdvertReserveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout advertReserveLayout;

  @NonNull
  public final ImageView videoAdvertImage;

  @NonNull
  public final ImageView advertCloseIcon;

  @NonNull
  public final TextView advertReserveText;

  @NonNull
  public final TextView advertTitleText;

  private VideoDetailItemAdvertReserveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout advertReserveLayout, @NonNull ImageView videoAdvertImage,
      @NonNull ImageView advertCloseIcon, @NonNull TextView advertReserveText,
      @NonNull TextView advertTitleText) {
    this.rootView = rootView;
    this.advertReserveLayout = advertReserveLayout;
    this.videoAdvertImage = videoAdvertImage;
    this.advertCloseIcon = advertCloseIcon;
    this.advertReserveText = advertReserveText;
    this.advertTitleText = advertTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailItemAdvertReserveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailItemAdvertReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose, so attachment happens only through the addView below and only
    // on request.
    View root = inflater.inflate(R.layout.video_detail_item_advert_reserve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailItemAdvertReserveBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // Order matters only for the error: when several views are missing, cl_advert_reserve is
      // checked first and is the one named.
      id = R.id.cl_advert_reserve;
      ConstraintLayout advertReserveLayout = ViewBindings.findChildViewById(rootView, id);
      if (advertReserveLayout == null) {
        break missingId;
      }

      id = R.id.img_video_advert;
      ImageView videoAdvertImage = ViewBindings.findChildViewById(rootView, id);
      if (videoAdvertImage == null) {
        break missingId;
      }

      // Uses the same ID as the banner item's close icon; the lookup is limited to rootView's
      // descendants, so the two layouts do not clash.
      id = R.id.iv_advert_close;
      ImageView advertCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (advertCloseIcon == null) {
        break missingId;
      }

      id = R.id.tv_advert_reserve;
      TextView advertReserveText = ViewBindings.findChildViewById(rootView, id);
      if (advertReserveText == null) {
        break missingId;
      }

      id = R.id.tv_advert_title;
      TextView advertTitleText = ViewBindings.findChildViewById(rootView, id);
      if (advertTitleText == null) {
        break missingId;
      }

      // Reached only with all five views found; the root cast comes last, so a wrong root type
      // surfaces as ClassCastException only after the ID checks pass.
      return new VideoDetailItemAdvertReserveBinding((ConstraintLayout) rootView,
          advertReserveLayout, videoAdvertImage, advertCloseIcon, advertReserveText,
          advertTitleText);
    }
    // Resolves the failing ID to its resource name for the message, e.g. one ending in
    // id/tv_advert_title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
