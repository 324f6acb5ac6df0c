/*
 * Concrete delivery-address binding that only wires views: slots 1 to 4 are found by id, and slot
 * 0, the root ConstraintLayout, is found through its tag. No value is written to any view, because
 * executeBindings just clears the dirty flags and onFieldChange never reports a change. The
 * DeliveryAddressViewHolder is only stored, for getDeliveryAddressViewHolder to return.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailItemDeliveryAddressBindingImpl extends PfProductProductDetailItemDeliveryAddressBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tvName, 1);
    sViewsWithIds.put(R.id.tvPhone, 2);
    sViewsWithIds.put(R.id.tvAddress, 3);
    sViewsWithIds.put(R.id.viewEdit, 4);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Starts with all bits set; the constructor's invalidateAll narrows the value to 0x2.
   */
  private long mDirtyFlags = -1L;

  public PfProductProductDetailItemDeliveryAddressBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots in total: the tagged root plus the four views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailItemDeliveryAddressBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Passes 0 local fields. The slots match the ids registered above: addressText comes from slot
    // 3 (tvAddress), nameText from 1, phoneText from 2 and editView from 4.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the tag mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit this class sets, and hasPendingBindings stays true until
        // executeBindings zeroes it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Accepts only BR.viewHolder; any other id returns false.
    if (BR.viewHolder == variableId) {
      setDeliveryAddressViewHolder((com.heytap.store.product.productdetail.adapter.holder.DeliveryAddressViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDeliveryAddressViewHolder(
      @Nullable com.heytap.store.product.productdetail.adapter.holder.DeliveryAddressViewHolder DeliveryAddressViewHolder) {
    this.deliveryAddressViewHolder = DeliveryAddressViewHolder;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered, so no notification is accepted.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only resets the flags, which ends the pending state that hasPendingBindings reports.
      mDirtyFlags = 0;
    }
  }
}
