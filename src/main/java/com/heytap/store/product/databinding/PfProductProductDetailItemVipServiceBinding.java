/*
 * Declares the binding for the pf_product_product_detail_item_vip_service layout: four final view
 * fields filled by the subclass constructor, plus a bindable VipServiceViewHolder read through
 * getViewHolder and written through the abstract setViewHolder. The static inflate and bind
 * overloads without a component pass DataBindingUtil's default component to the overloads that
 * take one. Those overloads hand the layout id to ViewDataBinding, which builds the concrete
 * subclass.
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
import com.heytap.store.product.productdetail.adapter.holder.VipServiceViewHolder;
import com.heytap.store.product.productdetail.widget.DrawableTextView;

public abstract class PfProductProductDetailItemVipServiceBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView contentText2;

  @NonNull
  public final DrawableTextView insuranceDes;

  @NonNull
  public final TextView title;

  /**
   * Written only through the subclass's setViewHolder; it stays null until a holder is set.
   */
  @Bindable
  protected VipServiceViewHolder mViewHolder;

  /**
   * The subclass passes views it has cast from its mapBindings array. The fields are final, so
   * they keep these views for the life of the binding.
   */
  protected PfProductProductDetailItemVipServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contentText, TextView contentText2,
      DrawableTextView insuranceDes, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.contentText2 = contentText2;
    this.insuranceDes = insuranceDes;
    this.title = title;
  }

  @Nullable
  public VipServiceViewHolder getViewHolder() {
    return mViewHolder;
  }

  public abstract void setViewHolder(@Nullable VipServiceViewHolder viewHolder);

  @NonNull
  public static PfProductProductDetailItemVipServiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever default component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemVipServiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PfProductProductDetailItemVipServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemVipServiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id chooses which binding class inflateInternal creates, so this cast only holds
    // for this layout.
    return ViewDataBinding.<PfProductProductDetailItemVipServiceBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_vip_service, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemVipServiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a container itself.
    return ViewDataBinding.<PfProductProductDetailItemVipServiceBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_vip_service, null, false, component);
  }

  @Deprecated
  public static PfProductProductDetailItemVipServiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast relies on the view having come from this
    // layout.
    return (PfProductProductDetailItemVipServiceBinding)bind(component, view, R.layout.pf_product_product_detail_item_vip_service);
  }
}
