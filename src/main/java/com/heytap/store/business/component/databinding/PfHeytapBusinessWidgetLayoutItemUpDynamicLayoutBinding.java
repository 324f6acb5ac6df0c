/*
 * Gives typed access to the three child views of the up-dynamic item layout, a bubble, an image
 * and a title, and provides static factories that either inflate that layout or attach to a view
 * tree already inflated from it. The two inflate overloads and bind fill in DataBindingUtil's
 * default component. They then delegate to the deprecated variants that take a component, which
 * call ViewDataBinding's inflateInternal or bind with this layout's resource id and cast the
 * result. The Impl subclass finds the views and passes them in through the protected constructor.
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
 * Callers reach the bubble, image and title through these public final fields instead of looking
 * them up by id; each is assigned once, in the constructor.
 */
public abstract class PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LanternBubbleView bubble;

  @NonNull
  public final PagingLoadImageView image;

  @NonNull
  public final TextView title;

  /**
   * The views arrive already located by the subclass; _localFieldCount is forwarded to
   * ViewDataBinding, and the Impl passes 0, so no observable fields are tracked.
   */
  protected PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LanternBubbleView bubble, PagingLoadImageView image,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubble = bubble;
    this.image = image;
    this.title = title;
  }

  /**
   * Uses the app-wide default component, which is whatever was last set through
   * DataBindingUtil.setDefaultComponent, or null if none was.
   */
  public static PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding bindWithComponent(
      @NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, so the layout id resolves to this
    // binding type.
    return (PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding)bind(component, view, R.layout.pf_heytap_business_widget_layout_item_up_dynamic_layout);
  }

  @Deprecated
  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding inflateWithRoot(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot and root follow LayoutInflater's rules: with a non-null root the root's layout
    // params are generated from it, and with true as well the tree is also added to it.
    return (PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding)inflateInternal(inflater, R.layout.pf_heytap_business_widget_layout_item_up_dynamic_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree is returned detached and its root's
    // layout params are not derived from any parent.
    return (PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding)inflateInternal(inflater, R.layout.pf_heytap_business_widget_layout_item_up_dynamic_layout, null, false, component);
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithRoot(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
