/*
 * Binds the video card layout, exposing a TXCloudVideoView for playback and a TopClipImageView for
 * the card image. inflate adds the layout's views to a required parent and binds against that
 * parent. bind resolves the video view first, then the image, and throws on the first one that is
 * absent.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.widget.TopClipImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class PfHeytapBusinessWidgetVideoCardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TopClipImageView cardImageView;

  @NonNull
  public final TXCloudVideoView videoView;

  /**
   * Parameters arrive as video view then image view, matching bind's lookup order rather than the
   * order the fields are declared in; callers must keep that order.
   */
  private PfHeytapBusinessWidgetVideoCardViewBinding(@NonNull View rootView,
      @NonNull TXCloudVideoView videoView, @NonNull TopClipImageView cardImageView) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.cardImageView = cardImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetVideoCardViewBinding bind(@NonNull View rootView) {
      // Each lookup records its ID so a missing view can be reported by name.
      int id;
      missingId: {
        id = R.id.card_form_video_view;
        TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
        if (videoView == null) {
          break missingId;
        }

        // Reached only when the video view was found, so a message naming card_img_view means the
        // video view is present but the image view is not.
        id = R.id.card_img_view;
        TopClipImageView cardImageView = ViewBindings.findChildViewById(rootView, id);
        if (cardImageView == null) {
          break missingId;
        }

        return new PfHeytapBusinessWidgetVideoCardViewBinding(rootView, videoView, cardImageView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetVideoCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.pf_heytap_business_widget_video_card_view, parent);
    return bind(parent);
  }
}
