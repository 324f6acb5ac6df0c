/*
 * Inflates or binds the loading_view layout and keeps its views in final fields. Each overload
 * without a component passes DataBindingUtil.getDefaultComponent() to the deprecated overload that
 * takes one. That overload then calls ViewDataBinding.inflateInternal or bind with
 * R.layout.loading_view, so the layout id is set in one place per path.
 */
package com.heytap.store.base.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.progressbar.COUICompProgressIndicator;
import com.heytap.store.base.core.R;

/**
 * Exposes the eight id'd views of loading_view. No variables are declared; LoadingViewBindingImpl
 * fills the fields, and callers show, hide and fill the views directly.
 */
public abstract class LoadingViewBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSettingInternet;

  @NonNull
  public final COUICompProgressIndicator colorLoadingView;

  @NonNull
  public final ImageView ivNotNetwork;

  @NonNull
  public final LinearLayout loadedErrorLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView txvLoadedErrorTips;

  @NonNull
  public final TextView txvLoadedErrorTips2;

  /**
   * The argument order matches the super call in LoadingViewBindingImpl; both must change together.
   */
  protected LoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSettingInternet, COUICompProgressIndicator colorLoadingView,
      ImageView ivNotNetwork, LinearLayout loadedErrorLayout, LinearLayout loadingLayout,
      TextView tvLoading, TextView txvLoadedErrorTips, TextView txvLoadedErrorTips2) {
    // The superclass keeps the binding component and root view and sizes its tracking of observed
    // local fields by _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSettingInternet = buttonSettingInternet;
    this.colorLoadingView = colorLoadingView;
    this.ivNotNetwork = ivNotNetwork;
    this.loadedErrorLayout = loadedErrorLayout;
    this.loadingLayout = loadingLayout;
    this.tvLoading = tvLoading;
    this.txvLoadedErrorTips = txvLoadedErrorTips;
    this.txvLoadedErrorTips2 = txvLoadedErrorTips2;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attachToRoot leave the caller to add the binding's root view to a
    // parent.
    return ViewDataBinding.<LoadingViewBinding>inflateInternal(inflater, R.layout.loading_view, null, false, component);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root lets the inflated view take layout params from that container, and attachToRoot
    // true also adds it there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoadingViewBinding>inflateInternal(inflater, R.layout.loading_view, root, attachToRoot, component);
  }

  public static LoadingViewBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from loading_view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadingViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of loading_view.
    return (LoadingViewBinding)bind(component, view, R.layout.loading_view);
  }
}
