/*
 * Binds a CommunityExposureConstraintLayout root holding one OStoreMediaView, found by the
 * o_store_media ID. The root is exposed twice, through getRoot and as rootLayout, and both refer
 * to the same object. All inflate paths end in bind, which throws with the resource name when the
 * media view is absent.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.widget.media.OStoreMediaView;
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout;
import com.oppo.community.core.widget.R;

public final class WidgetORecommendLayoutBinding implements ViewBinding {
  @NonNull
  private final CommunityExposureConstraintLayout rootView;

  @NonNull
  public final OStoreMediaView oStoreMedia;

  @NonNull
  public final CommunityExposureConstraintLayout rootLayout;

  private WidgetORecommendLayoutBinding(@NonNull CommunityExposureConstraintLayout rootView,
      @NonNull CommunityExposureConstraintLayout rootLayout, @NonNull OStoreMediaView oStoreMedia) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.oStoreMedia = oStoreMedia;
  }

  @Override
  @NonNull
  public CommunityExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetORecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetORecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only supplies layout parameters; the add
    // happens in the next step if requested.
    View root = inflater.inflate(R.layout.widget_o_recommend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetORecommendLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a root of the wrong type fails with ClassCastException
      // even if o_store_media exists.
      CommunityExposureConstraintLayout rootLayout = (CommunityExposureConstraintLayout) rootView;

      id = R.id.o_store_media;
      OStoreMediaView oStoreMedia = ViewBindings.findChildViewById(rootView, id);
      if (oStoreMedia == null) {
        break missingId;
      }

      return new WidgetORecommendLayoutBinding((CommunityExposureConstraintLayout) rootView,
          rootLayout, oStoreMedia);
    }
    // o_store_media is the only lookup, so this message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
