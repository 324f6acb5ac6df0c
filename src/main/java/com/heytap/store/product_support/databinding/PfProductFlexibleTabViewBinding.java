/*
 * Typed view holder for the pf_product_flexible_tab_view layout, exposing its three text views as
 * fields. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * that layout id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass fills the fields through the
 * protected constructor.
 */
package com.heytap.store.product_support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product_support.R;

public abstract class PfProductFlexibleTabViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView selectTitle;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Subclasses must pass the views in this order: select title, subtitle, title.
   */
  protected PfProductFlexibleTabViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView selectTitle, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectTitle = selectTitle;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static PfProductFlexibleTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductFlexibleTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductFlexibleTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated view.
    return ViewDataBinding.<PfProductFlexibleTabViewBinding>inflateInternal(inflater, R.layout.pf_product_flexible_tab_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductFlexibleTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root itself.
    return ViewDataBinding.<PfProductFlexibleTabViewBinding>inflateInternal(inflater, R.layout.pf_product_flexible_tab_view, null, false, component);
  }

  public static PfProductFlexibleTabViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductFlexibleTabViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id and casts it to this type.
    return (PfProductFlexibleTabViewBinding)bind(component, view, R.layout.pf_product_flexible_tab_view);
  }
}
