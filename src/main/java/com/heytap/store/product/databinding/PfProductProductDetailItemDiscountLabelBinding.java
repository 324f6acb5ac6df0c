/*
 * Declares the eighteen typed view handles of the discount label item layout and two bindable
 * variables, a DiscountLabelViewHolder and a DiscountLabelBean, whose setters a subclass
 * implements. The static inflate and bind methods resolve the layout resource
 * pf_product_product_detail_item_discount_label and return this type. The shorter overloads supply
 * DataBindingUtil's default component. Views are public final fields set once in the constructor,
 * so callers reach them directly after inflation.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.DiscountLabelViewHolder;
import com.heytap.store.product.productdetail.data.DiscountLabelBean;
import com.heytap.store.product.productdetail.widget.ArrowView;
import com.heytap.store.product.productdetail.widget.PreferentialDescriptionTagsView;
import com.heytap.store.product.productdetail.widget.RecyclerViewImageView;
import com.heytap.store.product.productdetail.widget.RoundImageView;
import com.heytap.store.product.productdetail.widget.VipTextView;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

public abstract class PfProductProductDetailItemDiscountLabelBinding extends ViewDataBinding {
  /**
   * rootLayout and tagLayout are both LinearLayouts; the subclass fills them from bindings slots 0
   * and 1 respectively.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RoundImageView roundImageView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final RecyclerViewImageView recyclerImage;

  /**
   * tagsExposureLayout and exposureLayout share a type. The subclass passes slot 10 here and slot
   * 7 to exposureLayout, so their order in the constructor decides which view each field holds.
   */
  @NonNull
  public final ExposureConstraintLayout tagsExposureLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView vipNameView;

  @NonNull
  public final ExposureConstraintLayout exposureLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final PreferentialDescriptionTagsView tagsView;

  @NonNull
  public final ArrowView arrowView;

  @NonNull
  public final TextView vipGetView;

  @NonNull
  public final FrameLayout vipFrame;

  @NonNull
  public final VipTextView vipTextView;

  /**
   * Set by the subclass's setViewHolder; no binding expression in the subclass reads it.
   */
  @Bindable
  protected DiscountLabelViewHolder mViewHolder;

  /**
   * The subclass refreshes views from this bean. getBean returns it as last set, which may be
   * null.
   */
  @Bindable
  protected DiscountLabelBean mBean;

  /**
   * Arguments are stored in declaration order with no checks, so a subclass must pass each view in
   * the same position or a field will point at the wrong view.
   */
  protected PfProductProductDetailItemDiscountLabelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootLayout, LinearLayout tagLayout, TextView titleView,
      ImageView iconView, RoundImageView roundImageView, ImageView arrowIcon,
      RecyclerViewImageView recyclerImage, ExposureConstraintLayout tagsExposureLayout,
      ConstraintLayout contentLayout, ImageView vipIcon, TextView vipNameView,
      ExposureConstraintLayout exposureLayout, FrameLayout frameLayout,
      PreferentialDescriptionTagsView tagsView, ArrowView arrowView, TextView vipGetView,
      FrameLayout vipFrame, VipTextView vipTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tagLayout = tagLayout;
    this.titleView = titleView;
    this.iconView = iconView;
    this.roundImageView = roundImageView;
    this.arrowIcon = arrowIcon;
    this.recyclerImage = recyclerImage;
    this.tagsExposureLayout = tagsExposureLayout;
    this.contentLayout = contentLayout;
    this.vipIcon = vipIcon;
    this.vipNameView = vipNameView;
    this.exposureLayout = exposureLayout;
    this.frameLayout = frameLayout;
    this.tagsView = tagsView;
    this.arrowView = arrowView;
    this.vipGetView = vipGetView;
    this.vipFrame = vipFrame;
    this.vipTextView = vipTextView;
  }

  public abstract void setViewHolder(@Nullable DiscountLabelViewHolder viewHolder);

  @Nullable
  public DiscountLabelViewHolder getViewHolder() {
    return mViewHolder;
  }

  public abstract void setBean(@Nullable DiscountLabelBean bean);

  @Nullable
  public DiscountLabelBean getBean() {
    return mBean;
  }

  @NonNull
  public static PfProductProductDetailItemDiscountLabelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and inflates the same layout as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemDiscountLabelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemDiscountLabelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding as this type; attachToRoot
    // decides whether the inflated view is added to root.
    return ViewDataBinding.<PfProductProductDetailItemDiscountLabelBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_discount_label, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemDiscountLabelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a view that is not yet attached anywhere.
    return ViewDataBinding.<PfProductProductDetailItemDiscountLabelBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_discount_label, null, false, component);
  }

  public static PfProductProductDetailItemDiscountLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemDiscountLabelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed must come from the discount label layout for this cast to hold.
    return (PfProductProductDetailItemDiscountLabelBinding)bind(component, view, R.layout.pf_product_product_detail_item_discount_label);
  }
}
