/*
 * Exposes the four views of the stay dialog's product item (root constraint layout, image, title
 * and a PriceTextView). It provides inflate and bind factories for
 * R.layout.pf_product_product_stay_dialog_product_item. The short overloads add DataBindingUtil's
 * default component and forward to the deprecated overloads, which call ViewDataBinding. A
 * subclass in this package resolves the views and supplies them through the protected constructor.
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

import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.product.R;

public abstract class PfProductProductStayDialogProductItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView recentImage;

  @NonNull
  public final TextView recentTitle;

  /**
   * Price view from the shared base widgets, filled from the view with id recommend_card_price in
   * the subclass map.
   */
  @NonNull
  public final PriceTextView cardPrice;

  /**
   * The subclass passes _localFieldCount as 0 because this item observes no fields.
   */
  protected PfProductProductStayDialogProductItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView recentImage,
      TextView recentTitle, PriceTextView cardPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.recentImage = recentImage;
    this.recentTitle = recentTitle;
    this.cardPrice = cardPrice;
  }

  @NonNull
  public static PfProductProductStayDialogProductItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductStayDialogProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; root and attachToRoot go unchanged to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductStayDialogProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductStayDialogProductItemBinding>inflateInternal(inflater, R.layout.pf_product_product_stay_dialog_product_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductStayDialogProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: with no parent, the caller must add getRoot() to a container.
    return ViewDataBinding.<PfProductProductStayDialogProductItemBinding>inflateInternal(inflater, R.layout.pf_product_product_stay_dialog_product_item, null, false, component);
  }

  public static PfProductProductStayDialogProductItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductStayDialogProductItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of this product item layout for the cast to hold.
    return (PfProductProductStayDialogProductItemBinding)bind(component, view, R.layout.pf_product_product_stay_dialog_product_item);
  }
}
