/*
 * Abstract data-binding holder for the order-item layout, exposing its guideline, icon, text and
 * red-bubble views. Every static inflate and bind overload resolves to the data-binding library's
 * inflateInternal or bind with this layout's resource id. When no component is given, they use the
 * default binding component. The library creates the concrete subclass, and the casts narrow its
 * result to this type. The layout declares no variables, so the class has no setters.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.view.RedBubbleView;
import com.heytap.store.business.personal.R;

public abstract class PfPersonalOwnOrderItemViewBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final RedBubbleView redBubble;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; it is forwarded
   * unchanged to the base class.
   */
  protected PfPersonalOwnOrderItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, ImageView orderIcon, TextView orderText,
      RedBubbleView redBubble) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.orderIcon = orderIcon;
    this.orderText = orderText;
    this.redBubble = redBubble;
  }

  @NonNull
  public static PfPersonalOwnOrderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and ends in the deprecated overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnOrderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Root is null and attach is false, so the view is created standalone, without container
    // layout params.
    return ViewDataBinding.<PfPersonalOwnOrderItemViewBinding>inflateInternal(inflater, R.layout.pf_personal_own_order_item_view, null, false, bindingComponent);
  }

  @NonNull
  public static PfPersonalOwnOrderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same path as the root-less form, but lets the caller supply a container and decide whether
    // to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnOrderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PfPersonalOwnOrderItemViewBinding>inflateInternal(inflater, R.layout.pf_personal_own_order_item_view, root, attachToRoot, bindingComponent);
  }

  public static PfPersonalOwnOrderItemViewBinding bind(@NonNull View view) {
    // Uses the default component for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfPersonalOwnOrderItemViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The library looks up the binding for this layout id on the view, and the cast narrows its
    // ViewDataBinding result to this type.
    return (PfPersonalOwnOrderItemViewBinding)bind(bindingComponent, view, R.layout.pf_personal_own_order_item_view);
  }
}
