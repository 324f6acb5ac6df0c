/*
 * Typed access to the bubble, image and title views of the large-screen up-icon item layout, with
 * static factories that inflate that layout or bind a view already inflated from it. The bind and
 * inflate entry points fetch DataBindingUtil's default component and forward to the deprecated
 * variants that take one. Those variants call ViewDataBinding's bind or inflateInternal with this
 * layout's resource id and cast the result to this type. The Impl subclass finds the three views
 * and supplies them through the protected constructor.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.widget.PagingLoadImageView;
import com.heytap.store.business.component.widget.paging.LanternBubbleView;

/**
 * Public final fields let callers set the image, bubble and title without id lookups; each is set
 * once in the constructor.
 */
public abstract class PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding extends ViewDataBinding {
  @NonNull
  public final LanternBubbleView bubble;

  @NonNull
  public final PagingLoadImageView image;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the Impl passes 0, as this layout has no
   * observable fields.
   */
  protected PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LanternBubbleView bubble, PagingLoadImageView image,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubble = bubble;
    this.image = image;
    this.title = title;
  }

  /**
   * Wraps an already inflated large-screen item view, using the default component (null unless one
   * was set through DataBindingUtil).
   */
  public static PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding bindWithComponent(
      @NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type, so the view must come from
    // this layout.
    return (PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding)bind(component, view, R.layout.pf_heytap_business_widget_layout_item_up_icon_large_screen);
  }

  @Deprecated
  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding inflateWithRoot(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater: a non-null root provides layout params, and
    // true also adds the inflated tree to it.
    return (PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding)inflateInternal(inflater, R.layout.pf_heytap_business_widget_layout_item_up_icon_large_screen, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and false: the tree comes back detached, with no layout params generated for its
    // root.
    return (PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding)inflateInternal(inflater, R.layout.pf_heytap_business_widget_layout_item_up_icon_large_screen, null, false, component);
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithRoot(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
