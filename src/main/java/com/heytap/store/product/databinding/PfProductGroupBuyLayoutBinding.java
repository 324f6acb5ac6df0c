/*
 * Gives typed access to seven views of the pf_product_group_buy_layout layout: a ConstraintLayout
 * root, an ImageView, a RealtimeBlurView and four TextViews. Callers either inflate the layout,
 * optionally into a parent, or wrap a view that is already inflated with bind. Every path goes
 * through the data-binding runtime with this layout id and the default component unless one is
 * passed. The concrete subclass locates the views and hands them to the constructor, which stores
 * them in final fields.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.blur.RealtimeBlurView;
import com.heytap.store.product.R;

public abstract class PfProductGroupBuyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RealtimeBlurView backgroundBlurView;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final TextView contextText;

  @NonNull
  public final TextView checkMark;

  @NonNull
  public final TextView nameText;

  protected PfProductGroupBuyLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView avatarImage,
      RealtimeBlurView backgroundBlurView, TextView buyButton, TextView contextText,
      TextView checkMark, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.backgroundBlurView = backgroundBlurView;
    this.buyButton = buyButton;
    this.contextText = contextText;
    this.checkMark = checkMark;
    this.nameText = nameText;
  }

  @NonNull
  public static PfProductGroupBuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so a component installed process-wide applies
    // without the caller passing it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductGroupBuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, the inflated view gets layout params from it, and attachToRoot decides
    // whether it is also added as a child.
    return ViewDataBinding.<PfProductGroupBuyLayoutBinding>inflateInternal(inflater, R.layout.pf_product_group_buy_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductGroupBuyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductGroupBuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout_ attributes on the root view are not turned into layout params
    // until the caller adds the view somewhere.
    return ViewDataBinding.<PfProductGroupBuyLayoutBinding>inflateInternal(inflater, R.layout.pf_product_group_buy_layout, null, false, component);
  }

  public static PfProductGroupBuyLayoutBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductGroupBuyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime resolves the binding by this layout id, and the result is cast, so view is
    // expected to come from that layout.
    return (PfProductGroupBuyLayoutBinding)bind(component, view, R.layout.pf_product_group_buy_layout);
  }
}
