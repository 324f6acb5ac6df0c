/*
 * Concrete binding for the item4 coupon layout. The public constructor maps the layout's views
 * into an eight-slot array, hands slots to the parent's fields, registers itself on the root and
 * marks everything dirty. Binding state is one dirty-flag word guarded by synchronizing on the
 * instance: invalidateAll raises it and schedules a rebind, while executeBindings clears it and
 * writes nothing to the views. setVariable accepts only the BR.e id and stores the coupon holder.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.PreferentialCouponViewHolder;

public class PfProductProductDetailDialogPreferentialItem4BindingImpl extends PfProductProductDetailDialogPreferentialItem4Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots of the bindings array; slot 0 is the root, so ids start at 1, e.g.
   * R.id.tvGet lands in bindings[5] and becomes the tvGet field.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.bgCoupon, 1);
    sViewsWithIds.put(R.id.coupons_mark, 2);
    sViewsWithIds.put(R.id.coupon_price, 3);
    sViewsWithIds.put(R.id.coupon_second_name, 4);
    sViewsWithIds.put(R.id.tvGet, 5);
    sViewsWithIds.put(R.id.couponsTitle, 6);
    sViewsWithIds.put(R.id.couponsDes, 7);
  }

  // pending-rebind flags; non-zero means bindings are dirty
  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public PfProductProductDetailDialogPreferentialItem4BindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the slot count: the root plus the seven ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailDialogPreferentialItem4BindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order, e.g. couponsDes comes from bindings[7] and
    // couponsMark from bindings[2], so this call and the id map must change together.
    super(bindingComponent, root, 0, (View) bindings[1], (TextView) bindings[3],
        (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[2], (TextView) bindings[6],
        (TextView) bindings[5]);
    this.rootLayout =
        (ConstraintLayout) bindings[0];
    // Clears the root's tag after mapping has read it; setRootTag then stores this binding on root
    // so it can be found from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Starts dirty, so hasPendingBindings reports true until the first executeBindings.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing reads couponHolder here, so a rebind only resets the flags; view content is set
      // elsewhere.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the only bit set; any non-zero value counts as pending.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so change callbacks never request a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other id returns false so the caller knows the variable was not recognized; a value of
    // another type throws ClassCastException.
    if (BR.e == variableId) {
      setCouponHolder((PreferentialCouponViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCouponHolder(
      @Nullable PreferentialCouponViewHolder CouponHolder) {
    // Only stores the reference; it neither raises dirty flags nor requests a rebind.
    this.couponHolder = CouponHolder;
  }

}
