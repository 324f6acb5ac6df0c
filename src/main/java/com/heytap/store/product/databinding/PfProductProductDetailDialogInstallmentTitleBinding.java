/*
 * Exposes the installment title row: the ConstraintLayout around it, the tip text and the arrow
 * image. The static factories inflate pf_product_product_detail_dialog_installment_title or bind a
 * root already inflated from it. Overloads without a component supply DataBindingUtil's default
 * component and forward to the deprecated forms, which call ViewDataBinding directly. A subclass
 * gives the three found views to the protected constructor, which stores them in final fields.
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
import com.heytap.store.product.R;

/**
 * Typed view references for pf_product_product_detail_dialog_installment_title. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductProductDetailDialogInstallmentTitleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ImageView imgArrow;

  protected PfProductProductDetailDialogInstallmentTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout titleLayout, TextView tvTip, ImageView imgArrow) {
    // Lets ViewDataBinding keep the root and reserve room for _localFieldCount observed fields
    // before the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.tvTip = tvTip;
    this.imgArrow = imgArrow;
  }

  @NonNull
  public static PfProductProductDetailDialogInstallmentTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true the row is added to root, and when it
    // is false root only shapes the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogInstallmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogInstallmentTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogInstallmentTitleBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_installment_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogInstallmentTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // to a container itself.
    return ViewDataBinding.<PfProductProductDetailDialogInstallmentTitleBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_installment_title, null, false, component);
  }

  public static PfProductProductDetailDialogInstallmentTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogInstallmentTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class. A view that is not the root of this layout produces
    // another type, and the cast fails.
    return (PfProductProductDetailDialogInstallmentTitleBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_installment_title);
  }
}
