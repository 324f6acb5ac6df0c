/*
 * Gives typed access to the five views with ids in the transparent web browser fragment layout,
 * and static factories that inflate or bind that layout through the data binding library. Each
 * factory without a component argument passes DataBindingUtil.getDefaultComponent() on to the
 * overload that takes one. So every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this same layout id. The concrete subclass resolves the views and
 * fills the fields, and callers only use the factories and the fields.
 */
package com.oppo.store.web.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.web.browser.R;

/**
 * Binding for R.layout.webbrowser_transparent_web_browser_fragment; the view fields are set once in
 * the constructor.
 */
public abstract class WebbrowserTransparentWebBrowserFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final TextView webTitle;

  /**
   * The subclass finds each view in the inflated tree and passes it in here; _localFieldCount is
   * the number of observed fields the binding tracks, and the subclass passes 0.
   */
  protected WebbrowserTransparentWebBrowserFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeBtn, FrameLayout container,
      FrameLayout contentContainer, FrameLayout webContainer, TextView webTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.container = container;
    this.contentContainer = contentContainer;
    this.webContainer = webContainer;
    this.webTitle = webTitle;
  }

  /**
   * Binds a view already inflated from this layout, using the default binding component.
   */
  public static WebbrowserTransparentWebBrowserFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebbrowserTransparentWebBrowserFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for view under this layout id; the cast relies on
    // that layout resolving to this class.
    return (WebbrowserTransparentWebBrowserFragmentBinding)bind(component, view, R.layout.webbrowser_transparent_web_browser_fragment);
  }

  @Deprecated
  @NonNull
  public static WebbrowserTransparentWebBrowserFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with it false, root only supplies
    // layout params, and a null root supplies none.
    return (WebbrowserTransparentWebBrowserFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.webbrowser_transparent_web_browser_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WebbrowserTransparentWebBrowserFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attach, the view comes back detached, and the caller must add it to a
    // parent itself.
    return (WebbrowserTransparentWebBrowserFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.webbrowser_transparent_web_browser_fragment, null, false, component);
  }

  @NonNull
  public static WebbrowserTransparentWebBrowserFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebbrowserTransparentWebBrowserFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
