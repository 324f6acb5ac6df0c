/*
 * Declares typed references to the list header's reserve row and button, and offers an inflate
 * factory. The factory inflates through the data-binding runtime with the default component, which
 * reaches this module's mapper and yields ServiceNetListHeaderBindingImpl for this layout.
 */
package com.oppo.store.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.service.R;

/**
 * Holds the id-bearing views of service_net_list_header, the service-net list's header with the
 * send-for-repair row.
 */
public abstract class ServiceNetListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Button sendReserveButton;

  @NonNull
  public final RelativeLayout sendReserveRl;

  protected ServiceNetListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button sendReserveButton, RelativeLayout sendReserveRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendReserveButton = sendReserveButton;
    this.sendReserveRl = sendReserveRl;
  }

  @NonNull
  public static ServiceNetListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot false with a parent, as AbsSelectNetActivity does, gives correct layout
    // params without adding the header to the list, which then adds it as a header view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.service_net_list_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
