/*
 * Gives typed access to three views of a data-binding item layout (a LanternBubbleView, a
 * PagingLoadImageView and a TextView). An instance comes either from inflating that layout or from
 * attaching to a view that was already inflated from it. Every factory ends in a ViewDataBinding
 * call, which creates the concrete subclass and fills the three final fields through the protected
 * constructor. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so callers do not need a binding component of their own.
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

public abstract class PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBinding extends ViewDataBinding {
  @NonNull
  public final LanternBubbleView bubbleView;

  @NonNull
  public final PagingLoadImageView image;

  @NonNull
  public final TextView title;

  /**
   * Only a subclass can call this; _localFieldCount is the number of observable fields that
   * subclass tracks, and the three views are stored exactly as given, with no checks.
   */
  protected PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LanternBubbleView bubbleView, PagingLoadImageView image,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubbleView = bubbleView;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding created for the new views.
    return ViewDataBinding.<PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBinding>inflateInternal(inflater, R.layout.pf_heytap_business_widget_layout_item_up_icon_no_white_large_screen, root, attachToRoot, component);
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view without a parent, so no
    // container's layout parameters are applied at this point.
    return ViewDataBinding.<PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBinding>inflateInternal(inflater, R.layout.pf_heytap_business_widget_layout_item_up_icon_no_white_large_screen, null, false, component);
  }

  public static PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBinding bind(
      @NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBinding bind(
      @NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type, so view must be the root of this same layout.
    return (PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteLargeScreenBinding)bind(component, view, R.layout.pf_heytap_business_widget_layout_item_up_icon_no_white_large_screen);
  }
}
