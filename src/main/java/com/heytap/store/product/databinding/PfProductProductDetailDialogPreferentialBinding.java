/*
 * Holds references to a RecyclerView and an action TextView from the
 * pf_product_product_detail_dialog_preferential layout. It provides factories that inflate that
 * layout or wrap an existing root of it. The four inflate overloads reduce to two calls of
 * ViewDataBinding.inflateInternal, with or without a parent, after substituting DataBindingUtil's
 * default component where none is given. bind likewise forwards to ViewDataBinding.bind under the
 * same layout id.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.heytap.store.product.R;

/**
 * Typed view references for pf_product_product_detail_dialog_preferential. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductProductDetailDialogPreferentialBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAction;

  /**
   * Both views arrive already located by the subclass and are kept in public final fields, so they
   * cannot be swapped after construction.
   */
  protected PfProductProductDetailDialogPreferentialBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, TextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvAction = tvAction;
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root element's layout_* attributes are not applied and the
    // caller must add the view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPreferentialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogPreferentialBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPreferentialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogPreferentialBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential, null, false, component);
  }

  public static PfProductProductDetailDialogPreferentialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogPreferentialBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout; the library chooses the binding by the layout id, and
    // the cast assumes the result is a subclass of this type.
    return (PfProductProductDetailDialogPreferentialBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_preferential);
  }
}
