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
 * The three views are exposed as public final fields, set once at construction, so holders can
 * update them directly.
 */
public abstract class PfHeytapBusinessWidgetLayoutItemUpIconBinding extends ViewDataBinding {
  @NonNull
  public final LanternBubbleView bubble;

  @NonNull
  public final PagingLoadImageView image;

  @NonNull
  public final TextView title;

  /**
   * Stores the views found by the subclass; a local field count of 0 from the Impl means there are
   * no observable fields to watch.
   */
  protected PfHeytapBusinessWidgetLayoutItemUpIconBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LanternBubbleView bubble, PagingLoadImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubble = bubble;
    this.image = image;
    this.title = title;
  }

  /**
   * Takes a view already inflated from this layout and wraps it with the default component.
   */
  public static PfHeytapBusinessWidgetLayoutItemUpIconBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHeytapBusinessWidgetLayoutItemUpIconBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view comes from the up-icon layout.
    return (PfHeytapBusinessWidgetLayoutItemUpIconBinding)bind(component, view, R.layout.pf_heytap_business_widget_layout_item_up_icon);
  }

  @Deprecated
  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconBinding inflateWithRoot(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated tree is added to root; with false,
    // root only supplies layout params.
    return (PfHeytapBusinessWidgetLayoutItemUpIconBinding)inflateInternal(inflater, R.layout.pf_heytap_business_widget_layout_item_up_icon, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and false, so the returned root is unattached and has no layout
    // params derived from a parent.
    return (PfHeytapBusinessWidgetLayoutItemUpIconBinding)inflateInternal(inflater, R.layout.pf_heytap_business_widget_layout_item_up_icon, null, false, component);
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithRoot(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
