/*
 * Exposes the title TextView and GiveawayLayout of the
 * pf_product_product_detail_dialog_preferential_item2 layout, together with static factories. Each
 * inflate overload supplies defaults, namely DataBindingUtil's default component and, for the
 * short forms, no parent with attachToRoot false. It then inflates through
 * ViewDataBinding.inflateInternal with this layout id, while bind wraps a view already inflated
 * from the layout.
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
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.widget.GiveawayLayout;

/**
 * Typed view references for pf_product_product_detail_dialog_preferential_item2. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductProductDetailDialogPreferentialItem2Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final GiveawayLayout giveawayLayout;

  /**
   * The giveaway view is typed as the custom GiveawayLayout, so whatever builds this binding must
   * find that class in the layout, not a plain ViewGroup.
   */
  protected PfProductProductDetailDialogPreferentialItem2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, GiveawayLayout giveawayLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.giveawayLayout = giveawayLayout;
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwarding to the four-argument form keeps a single inflation path; the component may be
    // null when no default has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPreferentialItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogPreferentialItem2Binding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPreferentialItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false means the view comes back detached and the root element's layout_*
    // attributes are ignored.
    return ViewDataBinding.<PfProductProductDetailDialogPreferentialItem2Binding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item2, null, false, component);
  }

  public static PfProductProductDetailDialogPreferentialItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogPreferentialItem2Binding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding by this layout id, so view should be the root inflated from
    // it.
    return (PfProductProductDetailDialogPreferentialItem2Binding)bind(component, view, R.layout.pf_product_product_detail_dialog_preferential_item2);
  }
}
