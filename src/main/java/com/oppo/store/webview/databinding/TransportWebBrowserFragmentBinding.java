/*
 * Exposes the views of the transport_web_browser_fragment layout as typed fields and offers static
 * ways to create a binding, either from an existing view or by inflating the layout. Each public
 * entry point supplies DataBindingUtil's default component and forwards to a deprecated variant
 * that takes an explicit component. That variant calls the ViewDataBinding base helper with the
 * layout id and casts the result. The fields are final and set once in the constructor, which
 * TransportWebBrowserFragmentBindingImpl fills from its mapped view array.
 */
package com.oppo.store.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.webview.R;

public abstract class TransportWebBrowserFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final TextView webTitle;

  /**
   * _localFieldCount goes straight to the base class; TransportWebBrowserFragmentBindingImpl
   * passes zero because it tracks no observable fields.
   */
  protected TransportWebBrowserFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, ConstraintLayout rootLayout,
      LinearLayout contentContainer, FrameLayout webContainer, TextView webTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.rootLayout = rootLayout;
    this.contentContainer = contentContainer;
    this.webContainer = webContainer;
    this.webTitle = webTitle;
  }

  public static TransportWebBrowserFragmentBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransportWebBrowserFragmentBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the base helper builds the binding class registered for this layout
    // id.
    return (TransportWebBrowserFragmentBinding)bind(component, view, R.layout.transport_web_browser_fragment);
  }

  @NonNull
  public static TransportWebBrowserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithParent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransportWebBrowserFragmentBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot,
      @Nullable Object component) {
    return (TransportWebBrowserFragmentBinding)inflateInternal(inflater, R.layout.transport_web_browser_fragment, parent, attachToRoot, component);
  }

  @NonNull
  public static TransportWebBrowserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransportWebBrowserFragmentBinding inflateNoParent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root unattached, leaving the
    // caller to add it to a container.
    return (TransportWebBrowserFragmentBinding)inflateInternal(inflater, R.layout.transport_web_browser_fragment, null, false, component);
  }
}
