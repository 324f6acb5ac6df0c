/*
 * Exposes the seven views of the pf_product_product_detail_dialog_preferential_item4 layout as
 * public final fields and holds one bindable PreferentialCouponViewHolder variable. Every static
 * bindView and inflate entry point ends in ViewDataBinding.bind or inflateInternal with that same
 * layout resource, so each path yields a binding whose fields were resolved from that layout by
 * the concrete subclass. Callers read the views directly and pass the holder through
 * setCouponHolder, which the subclass implements; getCouponHolder returns whatever was last
 * stored, or null before any set.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.PreferentialCouponViewHolder;

public abstract class PfProductProductDetailDialogPreferentialItem4Binding extends ViewDataBinding {
  @NonNull
  public final View bgCoupon;

  @NonNull
  public final TextView couponPrice;

  @NonNull
  public final TextView couponSecondName;

  @NonNull
  public final TextView couponsDes;

  @NonNull
  public final TextView couponsMark;

  @NonNull
  public final TextView couponsTitle;

  @NonNull
  public final TextView tvGet;

  /**
   * Stays null until setCouponHolder runs; getCouponHolder hands back exactly this reference.
   */
  @Bindable
  protected PreferentialCouponViewHolder couponHolder;

  /**
   * Receives views the subclass has already located and stores them unchanged; _localFieldCount is
   * the number of observable fields the binding tracks, which the implementation passes as 0.
   */
  protected PfProductProductDetailDialogPreferentialItem4Binding(Object _bindingComponent, View _root,
      int _localFieldCount, View bgCoupon, TextView couponPrice, TextView couponSecondName,
      TextView couponsDes, TextView couponsMark, TextView couponsTitle, TextView tvGet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgCoupon = bgCoupon;
    this.couponPrice = couponPrice;
    this.couponSecondName = couponSecondName;
    this.couponsDes = couponsDes;
    this.couponsMark = couponsMark;
    this.couponsTitle = couponsTitle;
    this.tvGet = tvGet;
  }

  public static PfProductProductDetailDialogPreferentialItem4Binding bindView(@NonNull View view) {
    // Uses the default DataBindingComponent registered with DataBindingUtil, which is null when
    // none was installed.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   *@param view The view.
   *@param component The bindingComponent.
   *@return The binding.
   */
  @Deprecated
  public static PfProductProductDetailDialogPreferentialItem4Binding bindWithComponent(
      @NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from the item4 layout, since bind looks the
    // binding up by that layout id.
    return (PfProductProductDetailDialogPreferentialItem4Binding)bind(component, view, R.layout.pf_product_product_detail_dialog_preferential_item4);
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItem4Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   *@param inflater The inflater.
   *@param component The bindingComponent.
   *@return The binding.
   */
  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPreferentialItem4Binding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToParent false leaves the inflated root detached and without parent
    // layout params, so the caller must add getRoot() to a container itself.
    return (PfProductProductDetailDialogPreferentialItem4Binding)inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item4, null, false, component);
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItem4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent during inflation; with false, parent
    // only supplies layout params.
    return inflateWithRoot(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   *@param inflater The inflater.
   *@param parent The parent.
   *@param attachToParent Whether to attach to the parent.
   *@param component The bindingComponent.
   *@return The binding.
   */
  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPreferentialItem4Binding inflateWithRoot(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (PfProductProductDetailDialogPreferentialItem4Binding)inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item4, parent, attachToParent, component);
  }

  @Nullable
  public PreferentialCouponViewHolder getCouponHolder() {
    return couponHolder;
  }

  /**
   * The concrete subclass supplies the body, and its setVariable routes the holder variable here.
   */
  public abstract void setCouponHolder(@Nullable PreferentialCouponViewHolder couponHolder);
}
