/*
 * Wraps the advert banner item, a ConstraintLayout root holding a banner image and a close icon.
 * inflate builds the view without attaching, adds it to parent only when asked, and passes it to
 * bind. bind finds both images by ID, the close icon first, and throws naming the first ID it
 * cannot find.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;

public final class VideoDetailItemAdvertBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView advertCloseIcon;

  @NonNull
  public final ImageView bannerAdvert;

  private VideoDetailItemAdvertBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView advertCloseIcon, @NonNull ImageView bannerAdvert) {
    this.rootView = rootView;
    this.advertCloseIcon = advertCloseIcon;
    this.bannerAdvert = bannerAdvert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailItemAdvertBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailItemAdvertBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; addView below does that only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.video_detail_item_advert_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailItemAdvertBannerBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // If both images are missing, the error names iv_advert_close, because this lookup runs
      // first.
      id = R.id.iv_advert_close;
      ImageView advertCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (advertCloseIcon == null) {
        break missingId;
      }

      id = R.id.iv_banner_advert;
      ImageView bannerAdvert = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdvert == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing view is reported before a
      // wrong root type.
      return new VideoDetailItemAdvertBannerBinding((ConstraintLayout) rootView, advertCloseIcon,
          bannerAdvert);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // found in the layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
