/*
 * Gives typed access to the gift activity block: the activity, status and time texts and the
 * LinearLayout that holds the rows. The static methods either inflate
 * pf_product_product_detail_dialog_gift_items or attach to a root already inflated from it. Every
 * path that takes no component supplies DataBindingUtil's default component, so the deprecated
 * overloads do all the work through ViewDataBinding. A subclass calls the protected constructor
 * with the found views, and the fields are final from then on.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.R;

/**
 * Typed view references for pf_product_product_detail_dialog_gift_items. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductProductDetailDialogGiftItemsBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout layoutView;

  protected PfProductProductDetailDialogGiftItemsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView activityText, TextView statusText, TextView timeText, LinearLayout layoutView) {
    // _localFieldCount tells ViewDataBinding how many observable fields to reserve listeners for;
    // the subclass supplies the count.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityText = activityText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.layoutView = layoutView;
  }

  @NonNull
  public static PfProductProductDetailDialogGiftItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot true adds the inflated view to root;
    // false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogGiftItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogGiftItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogGiftItemsBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_gift_items, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogGiftItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root gets no parent layout params until the caller adds it
    // to a container.
    return ViewDataBinding.<PfProductProductDetailDialogGiftItemsBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_gift_items, null, false, component);
  }

  public static PfProductProductDetailDialogGiftItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogGiftItemsBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding through this layout id. The cast is valid only for a view that is the
    // root of this layout.
    return (PfProductProductDetailDialogGiftItemsBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_gift_items);
  }
}
