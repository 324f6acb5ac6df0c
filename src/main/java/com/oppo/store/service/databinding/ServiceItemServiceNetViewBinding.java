/*
 * Declares typed references to the service-net row's views, so callers reach them without
 * findViewById. The concrete ServiceItemServiceNetViewBindingImpl resolves the views and passes
 * them in through the protected constructor, which is the only place the fields are set.
 */
package com.oppo.store.service.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the id-bearing views of service_item_service_net_view that the row reads, one final field each.
 */
public abstract class ServiceItemServiceNetViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout callUpLayout;

  @NonNull
  public final RelativeLayout itemInfoLayout;

  @NonNull
  public final LinearLayout navigationLayout;

  @NonNull
  public final TextView serviceNetAddress;

  @NonNull
  public final TextView serviceNetDistance;

  @NonNull
  public final TextView serviceNetId;

  @NonNull
  public final TextView serviceNetName;

  @NonNull
  public final TextView serviceRestNotice;

  @NonNull
  public final TextView serviceRestTime;

  /**
   * Despite its name, the reserve "button" is a LinearLayout, so callers treat it as a plain
   * clickable view.
   */
  @NonNull
  public final LinearLayout serviceReseveBtn;

  @NonNull
  public final TextView serviceWorkTime;

  /**
   * _localFieldCount is the number of observed fields; the Impl passes 0. The subclass's casts
   * must follow this parameter order exactly, from callUpLayout first to serviceWorkTime last, or
   * views land in the wrong fields.
   */
  protected ServiceItemServiceNetViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout callUpLayout, RelativeLayout itemInfoLayout, LinearLayout navigationLayout,
      TextView serviceNetAddress, TextView serviceNetDistance,
      TextView serviceNetId, TextView serviceNetName, TextView serviceRestNotice, TextView serviceRestTime,
      LinearLayout serviceReseveBtn, TextView serviceWorkTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callUpLayout = callUpLayout;
    this.itemInfoLayout = itemInfoLayout;
    this.navigationLayout = navigationLayout;
    this.serviceNetAddress = serviceNetAddress;
    this.serviceNetDistance = serviceNetDistance;
    this.serviceNetId = serviceNetId;
    this.serviceNetName = serviceNetName;
    this.serviceRestNotice = serviceRestNotice;
    this.serviceRestTime = serviceRestTime;
    this.serviceReseveBtn = serviceReseveBtn;
    this.serviceWorkTime = serviceWorkTime;
  }
}
