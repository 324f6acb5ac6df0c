/*
 * Declares typed view handles for the live-reservation section layout: an included product header
 * binding and a RecyclerView for the live items. Every static inflate and bind overload ends in a
 * library call keyed by R.layout.pf_home_live_reservation_new. When the caller gives no component,
 * the default one is filled in. The concrete subclass supplies the actual views.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.home.R;

public abstract class PfHomeLiveReservationNewBinding extends ViewDataBinding {
  /**
   * Child binding for the included header, so its views are reached through it rather than
   * directly from this class.
   */
  @NonNull
  public final PfHomeProductHeaderLayoutBinding productHeaderBinding;

  @NonNull
  public final RecyclerView liveRv;

  protected PfHomeLiveReservationNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PfHomeProductHeaderLayoutBinding productHeaderBinding, RecyclerView liveRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productHeaderBinding = productHeaderBinding;
    this.liveRv = liveRv;
  }

  @NonNull
  public static PfHomeLiveReservationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfHomeLiveReservationNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeLiveReservationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfHomeLiveReservationNewBinding>inflateInternal(inflater, R.layout.pf_home_live_reservation_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfHomeLiveReservationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false attach, so the inflated root gets no layout params from a
    // container.
    return ViewDataBinding.<PfHomeLiveReservationNewBinding>inflateInternal(inflater, R.layout.pf_home_live_reservation_new, null, false, component);
  }

  public static PfHomeLiveReservationNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHomeLiveReservationNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout.
    return (PfHomeLiveReservationNewBinding)bind(component, view, R.layout.pf_home_live_reservation_new);
  }
}
