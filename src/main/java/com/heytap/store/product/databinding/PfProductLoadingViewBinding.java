/*
 * Gives typed access to eight views of the pf_product_loading_view layout. These are a retry
 * Button, a progress indicator, a loading ImageView, two LinearLayouts for loading and error
 * content, and three TextViews. Callers either inflate the layout, optionally into a parent, or
 * wrap a view that is already inflated with bind. Every path goes through the data-binding runtime
 * with this layout id and DataBindingUtil's default component unless one is passed. The subclass
 * that the runtime creates locates each view and stores it through the constructor.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.progressbar.COUICompProgressIndicator;
import com.heytap.store.product.R;

/**
 * Declares no bindable variable, so the fields give direct access to the views and nothing is
 * written to them by a binding pass.
 */
public abstract class PfProductLoadingViewBinding extends ViewDataBinding {
  @NonNull
  public final Button retryButton;

  @NonNull
  public final COUICompProgressIndicator progressIndicator;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  protected PfProductLoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button retryButton, COUICompProgressIndicator progressIndicator, ImageView loadingImage,
      LinearLayout loadingLayout, LinearLayout errorLayout, TextView titleText,
      TextView subtitleText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = retryButton;
    this.progressIndicator = progressIndicator;
    this.loadingImage = loadingImage;
    this.loadingLayout = loadingLayout;
    this.errorLayout = errorLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @NonNull
  public static PfProductLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it provides layout params, and attachToRoot decides whether the view is
    // added to it.
    return ViewDataBinding.<PfProductLoadingViewBinding>inflateInternal(inflater, R.layout.pf_product_loading_view, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so layout_ attributes on the root take effect only
    // once the caller adds the view to a container.
    return ViewDataBinding.<PfProductLoadingViewBinding>inflateInternal(inflater, R.layout.pf_product_loading_view, null, false, component);
  }

  public static PfProductLoadingViewBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductLoadingViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by this layout id and casts it, so view is expected to be inflated from
    // that layout.
    return (PfProductLoadingViewBinding)bind(component, view, R.layout.pf_product_loading_view);
  }
}
