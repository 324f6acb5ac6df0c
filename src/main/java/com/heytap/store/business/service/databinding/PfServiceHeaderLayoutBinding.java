/*
 * Exposes three views of pf_service_header_layout: an OfficialServiceView, a TextView and a
 * WarrantyCardView. The root view itself has no public field. The static inflate overloads create
 * the layout through ViewDataBinding.inflateInternal, with the component defaulting to
 * DataBindingUtil's. The bind methods wrap a view already inflated from that layout and cast the
 * shared lookup's result.
 */
package com.heytap.store.business.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.service.R;
import com.heytap.store.business.service.widget.OfficialServiceView;
import com.heytap.store.business.service.widget.WarrantyCardView;

public abstract class PfServiceHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final OfficialServiceView officialServiceView;

  @NonNull
  public final TextView tvLatestTitle;

  @NonNull
  public final WarrantyCardView warrantyCardView;

  /**
   * The views are stored as given; the base constructor receives the root separately and keeps it
   * for getRoot.
   */
  protected PfServiceHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OfficialServiceView officialServiceView, TextView tvLatestTitle,
      WarrantyCardView warrantyCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.officialServiceView = officialServiceView;
    this.tvLatestTitle = tvLatestTitle;
    this.warrantyCardView = warrantyCardView;
  }

  @NonNull
  public static PfServiceHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfServiceHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root; either way the binding for the
    // inflated layout is returned.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_service_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfServiceHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfServiceHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller adds the returned root itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_service_header_layout, null, false, component);
  }

  public static PfServiceHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfServiceHeaderLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for views from pf_service_header_layout; any other view makes the cast fail.
    return (PfServiceHeaderLayoutBinding)bind(component, view, R.layout.pf_service_header_layout);
  }
}
