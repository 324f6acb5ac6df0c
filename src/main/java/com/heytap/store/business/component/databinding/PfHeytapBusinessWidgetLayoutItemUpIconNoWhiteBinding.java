/*
 * Typed access to the views of the no-white up-icon item layout: an inner ConstraintLayout
 * container holding a bubble, an image and a title. Static factories either inflate that layout or
 * bind a view already inflated from it. The bind and non-deprecated inflate methods pass
 * DataBindingUtil's default component to the deprecated variants. Those variants call
 * ViewDataBinding's bind or inflateInternal with this layout's resource id and cast the result.
 * The Impl subclass, whose root is a FrameLayout, supplies all four views to the protected
 * constructor.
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

/**
 * Unlike the other item bindings, this one also exposes the inner container, since the root is a
 * separate FrameLayout wrapping it.
 */
public abstract class PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding extends ViewDataBinding {
  @NonNull
  public final LanternBubbleView bubble;

  @NonNull
  public final PagingLoadImageView image;

  @NonNull
  public final TextView title;

  /**
   * The ConstraintLayout that holds the bubble, image and title; it is not the root view.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * The container comes first in the parameter list but is assigned last; order here has no effect
   * because each field is set exactly once.
   */
  protected PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ConstraintLayout container, LanternBubbleView bubble,
      PagingLoadImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubble = bubble;
    this.image = image;
    this.title = title;
    this.container = container;
  }

  /**
   * Binds a view already inflated from the no-white layout using the default component, or null if
   * none was set.
   */
  public static PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding bindWithComponent(
      @NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from this layout.
    return (PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding)bind(component, view, R.layout.pf_heytap_business_widget_layout_item_up_icon_no_white);
  }

  @Deprecated
  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding inflateWithRoot(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater: a non-null root supplies layout params, and
    // true also attaches the tree to it.
    return (PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding)inflateInternal(inflater, R.layout.pf_heytap_business_widget_layout_item_up_icon_no_white, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and with false, so the FrameLayout root is returned unattached and
    // has no parent-derived layout params.
    return (PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding)inflateInternal(inflater, R.layout.pf_heytap_business_widget_layout_item_up_icon_no_white, null, false, component);
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithRoot(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
