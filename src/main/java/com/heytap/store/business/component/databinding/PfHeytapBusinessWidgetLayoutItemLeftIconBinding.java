/*
 * Declares the data binding type for the left icon layout item, exposing its root container,
 * bubble, image and two titles as fields. Callers use the static inflate and bind methods, which
 * delegate to ViewDataBinding using this layout's resource id. That library routine creates the
 * concrete binding for the layout, and the result is cast back to this type. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.widget.PagingLoadImageView;
import com.heytap.store.business.component.widget.paging.LanternBubbleView;

public abstract class PfHeytapBusinessWidgetLayoutItemLeftIconBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LanternBubbleView bubble;

  @NonNull
  public final PagingLoadImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDec;

  /**
   * Fields are filled only from the values a subclass passes here, and _localFieldCount tells the
   * base class how many observable fields to track.
   */
  protected PfHeytapBusinessWidgetLayoutItemLeftIconBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, LanternBubbleView bubble,
      PagingLoadImageView image, TextView title, TextView titleDec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.bubble = bubble;
    this.image = image;
    this.title = title;
    this.titleDec = titleDec;
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemLeftIconBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the app-wide default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by
   * the DataBinding Library to provide the DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemLeftIconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (PfHeytapBusinessWidgetLayoutItemLeftIconBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_heytap_business_widget_layout_item_left_icon, null, false, component);
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemLeftIconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload but with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by
   * the DataBinding Library to provide the DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemLeftIconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and maps it to its generated binding, so the cast is
    // valid only for views from this layout.
    return (PfHeytapBusinessWidgetLayoutItemLeftIconBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_heytap_business_widget_layout_item_left_icon, root, attachToRoot, component);
  }

  public static PfHeytapBusinessWidgetLayoutItemLeftIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by
   * the DataBinding Library to provide the DataBindingComponent.
   */
  @Deprecated
  public static PfHeytapBusinessWidgetLayoutItemLeftIconBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfHeytapBusinessWidgetLayoutItemLeftIconBinding) ViewDataBinding.bind(component, view, R.layout.pf_heytap_business_widget_layout_item_left_icon);
  }
}
