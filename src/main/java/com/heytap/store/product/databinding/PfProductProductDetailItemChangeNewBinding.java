/*
 * Holds typed references to the eleven views of the pf_product_product_detail_item_change_new
 * layout and the bound ChangeNewViewHolder, and offers the static ways to create such a binding.
 * The inflate overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which call ViewDataBinding.inflateInternal with the layout id. The bind
 * methods work the same way for a view that is already inflated. A concrete subclass fills the
 * view fields through the protected constructor and implements setChangeNewViewHolder, which
 * stores the holder and schedules a rebind.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ChangeNewViewHolder;

public abstract class PfProductProductDetailItemChangeNewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageFilterView newImage;

  @NonNull
  public final TextView newTitle;

  @NonNull
  public final TextView newText;

  @NonNull
  public final ImageFilterView oldImage;

  @NonNull
  public final TextView oldTitle;

  @NonNull
  public final TextView oldText;

  @NonNull
  public final TextView newMark;

  @NonNull
  public final TextView oldMark;

  @NonNull
  public final TextView priceText;

  /**
   * Read by getChangeNewViewHolder and null until setChangeNewViewHolder is called. In the
   * subclass's binding pass a null holder hides rootLayout.
   */
  @Bindable
  protected ChangeNewViewHolder changeNewViewHolder;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the change-new
   * subclass passes 1 for its LiveData. Each view argument is stored as passed, so the caller
   * decides which inflated view each name refers to.
   */
  protected PfProductProductDetailItemChangeNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, View divider, ImageFilterView newImage,
      TextView newTitle, TextView newText, ImageFilterView oldImage, TextView oldTitle,
      TextView oldText, TextView newMark, TextView oldMark, TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.newImage = newImage;
    this.newTitle = newTitle;
    this.newText = newText;
    this.oldImage = oldImage;
    this.oldTitle = oldTitle;
    this.oldText = oldText;
    this.newMark = newMark;
    this.oldMark = oldMark;
    this.priceText = priceText;
  }

  /**
   * Implementations both store the holder in changeNewViewHolder and mark the binding dirty.
   * setVariable with BR.viewHolder also ends up here.
   */
  public abstract void setChangeNewViewHolder(
      @Nullable ChangeNewViewHolder changeNewViewHolder);

  @Nullable
  public ChangeNewViewHolder getChangeNewViewHolder() {
    return changeNewViewHolder;
  }

  @NonNull
  public static PfProductProductDetailItemChangeNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one; root and attachToRoot keep
    // their LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemChangeNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemChangeNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the fixed layout id and returns the binding that data binding creates for it, typed
    // as this abstract class.
    return ViewDataBinding.<PfProductProductDetailItemChangeNewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_change_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemChangeNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the view comes back detached.
    return ViewDataBinding.<PfProductProductDetailItemChangeNewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_change_new, null, false, component);
  }

  public static PfProductProductDetailItemChangeNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemChangeNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view tree instead of inflating one; the cast assumes the view was inflated
    // from pf_product_product_detail_item_change_new.
    return (PfProductProductDetailItemChangeNewBinding)bind(component, view, R.layout.pf_product_product_detail_item_change_new);
  }
}
