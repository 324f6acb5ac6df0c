/*
 * Declares the typed view handles and the bindable viewHolder variable for the VIP banner item
 * layout, and leaves setViewHolder to a subclass. The static inflate and bind methods all resolve
 * through the same layout resource and return this type, so callers get a binding without naming
 * the concrete class. The shorter forms fill in DataBindingUtil's default component, and the
 * deprecated forms accept one explicitly.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.DialogVipBannerViewHolder;
import com.heytap.store.product.productdetail.widget.ArrowView;
import com.heytap.store.product.productdetail.widget.RecyclerViewImageView;
import com.heytap.store.product.productdetail.widget.VipProgressBar;

public abstract class PfProductProductDetailItemDialogVipBannerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View guideline;

  @NonNull
  public final RecyclerViewImageView imageView;

  @NonNull
  public final TextView memberDescView;

  @NonNull
  public final VipProgressBar progressBar;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final ArrowView arrowView;

  @NonNull
  public final TextView statusView;

  /**
   * Only the subclass's setViewHolder writes this field. getViewHolder returns it unchanged and
   * gives null before a holder is set.
   */
  @Bindable
  protected DialogVipBannerViewHolder mViewHolder;

  /**
   * Each view argument is stored exactly as passed; the subclass picks the views out of its
   * bindings array in this parameter order.
   */
  protected PfProductProductDetailItemDialogVipBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, View guideline,
      RecyclerViewImageView imageView, TextView memberDescView, VipProgressBar progressBar,
      TextView detailView, ArrowView arrowView, TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.guideline = guideline;
    this.imageView = imageView;
    this.memberDescView = memberDescView;
    this.progressBar = progressBar;
    this.detailView = detailView;
    this.arrowView = arrowView;
    this.statusView = statusView;
  }

  public abstract void setViewHolder(@Nullable DialogVipBannerViewHolder viewHolder);

  @Nullable
  public DialogVipBannerViewHolder getViewHolder() {
    return mViewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemDialogVipBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both overloads inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemDialogVipBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemDialogVipBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemDialogVipBannerBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_dialog_vip_banner, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemDialogVipBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent with attachToRoot false gives a detached view, so no parent supplies
    // its layout params.
    return ViewDataBinding.<PfProductProductDetailItemDialogVipBannerBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_dialog_vip_banner, null, false, component);
  }

  public static PfProductProductDetailItemDialogVipBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemDialogVipBannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view belongs to the VIP banner layout, whose id is passed to
    // ViewDataBinding.bind here.
    return (PfProductProductDetailItemDialogVipBannerBinding)bind(component, view, R.layout.pf_product_product_detail_item_dialog_vip_banner);
  }
}
