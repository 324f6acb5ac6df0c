package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.view.OStoreHeaderView;
import com.heytap.store.business.component.widget.OStoreGestureSolveRecyclerView;

/**
 * Binding for the pic_up_large_screen layout. It uses a recycler view where the pic_up layout has
 * pagers and an indicator.
 */
public final class PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final OStoreHeaderView header;

  @NonNull
  public final OStoreGestureSolveRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout pagingNavigation;

  private PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding(@NonNull View rootView,
      @NonNull ImageView background, @NonNull OStoreHeaderView header,
      @NonNull OStoreGestureSolveRecyclerView recyclerView,
      @NonNull ConstraintLayout pagingNavigation) {
    this.rootView = rootView;
    this.background = background;
    this.header = header;
    this.recyclerView = recyclerView;
    this.pagingNavigation = pagingNavigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates into parent and then binds parent, so lookups cover parent's whole subtree. A null
   * parent throws a NullPointerException with the message "parent".
   */
  @NonNull
  public static PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    int i = R.layout.pf_heytap_business_widget_layout_type_pic_up_large_screen;
    inflater.inflate(i, parent);
    return bind(parent);
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search. A break leaves it naming the missing view for the exception
    // message.
    missingId: {
      id = R.id.store_navigation_bg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.store_navigation_header;
      OStoreHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.store_navigation_rv;
      OStoreGestureSolveRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.store_paging_navigation;
      ConstraintLayout pagingNavigation = ViewBindings.findChildViewById(rootView, id);
      if (pagingNavigation == null) {
        break missingId;
      }

      return new PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding(rootView, background,
          header, recyclerView, pagingNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
