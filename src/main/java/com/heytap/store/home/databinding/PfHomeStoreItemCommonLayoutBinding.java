/*
 * Declares typed handles for the common store item layout: a placeholder view, a RecyclerView, an
 * image, title and subtitle texts, and a nested product header binding. The constructor stores
 * each handle once in a final field. The static inflate and bind overloads locate the layout by
 * R.layout.pf_home_store_item_common_layout, supplying the default component when the caller
 * passes none. Header views are reached through headerBinding rather than as fields of this class.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.home.R;

public abstract class PfHomeStoreItemCommonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Binding of the included product header. Its views, such as leftTitle and moreTitle, live on
   * that object.
   */
  @NonNull
  public final PfHomeProductHeaderLayoutBinding headerBinding;

  /**
   * Takes the observed field count for ViewDataBinding, then the views and header binding in the
   * order a concrete subclass must pass them.
   */
  protected PfHomeStoreItemCommonLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View placeholderView, RecyclerView recyclerView, ImageView imageView,
      TextView titleText, TextView subtitleText,
      PfHomeProductHeaderLayoutBinding headerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.headerBinding = headerBinding;
  }

  @NonNull
  public static PfHomeStoreItemCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfHomeStoreItemCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeStoreItemCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfHomeStoreItemCommonLayoutBinding>inflateInternal(inflater, R.layout.pf_home_store_item_common_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfHomeStoreItemCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root is returned detached.
    return ViewDataBinding.<PfHomeStoreItemCommonLayoutBinding>inflateInternal(inflater, R.layout.pf_home_store_item_common_layout, null, false, component);
  }

  public static PfHomeStoreItemCommonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHomeStoreItemCommonLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from this layout.
    return (PfHomeStoreItemCommonLayoutBinding)bind(component, view, R.layout.pf_home_store_item_common_layout);
  }
}
