/*
 * Binds the HotZoneLayout and header view of the hot zone layout. inflate attaches the layout's
 * views to a required parent and binds against it. bind finds cv_hot_zone before head_layout and
 * throws a NullPointerException naming whichever is missing first.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.view.OStoreHeaderView;
import com.heytap.store.business.component.widget.hotzone.HotZoneLayout;

public final class PfHeytapBusinessWidgetHotzoneLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HotZoneLayout cvHotZone;

  @NonNull
  public final OStoreHeaderView headLayout;

  /**
   * The hotZone and headerView arguments are stored as cvHotZone and headLayout, so callers reach
   * them by those field names.
   */
  private PfHeytapBusinessWidgetHotzoneLayoutBinding(@NonNull View rootView,
      @NonNull HotZoneLayout hotZone, @NonNull OStoreHeaderView headerView) {
    this.rootView = rootView;
    this.cvHotZone = hotZone;
    this.headLayout = headerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetHotzoneLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Since cv_hot_zone is looked up first, a layout lacking both views reports cv_hot_zone. break
    // leaves id at the failed lookup and skips the return.
    missingId: {
      id = R.id.cv_hot_zone;
      HotZoneLayout hotZone = ViewBindings.findChildViewById(rootView, id);
      if (hotZone == null) {
        break missingId;
      }

      id = R.id.head_layout;
      OStoreHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetHotzoneLayoutBinding(rootView, hotZone, headerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetHotzoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added straight into parent, which then becomes the binding's root.
    inflater.inflate(R.layout.pf_heytap_business_widget_hotzone_layout, parent);
    return bind(parent);
  }
}
