/*
 * Concrete delivery binding whose root ConstraintLayout also serves as rootLayout, so it has no
 * separate root field. It maps four views by id, tracks no observables and writes nothing to its
 * views: executeBindings only resets mDirtyFlags, and setDeliveryViewHolder just keeps the holder.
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

public class PfProductProductDetailItemDeliveryBindingImpl extends PfProductProductDetailItemDeliveryBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.pf_product_arrival_time_title, 1);
    sViewsWithIds.put(R.id.pf_product_arrival_time_address, 2);
    sViewsWithIds.put(R.id.tvDeliveryTips, 3);
    sViewsWithIds.put(R.id.pf_product_arrival_time_arrow, 4);
  }

  /**
   * All bits are set at first; the invalidateAll call in the constructor narrows the value to 0x2.
   */
  private long mDirtyFlags = -1L;

  public PfProductProductDetailItemDeliveryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the tagged root plus the four views registered by id above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailItemDeliveryBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 0 is both the inflation root and rootLayout. For example, arrivalTitleText comes from
    // slot 1, the id pf_product_arrival_time_title registered above.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // Removes the binding tag from the root, the only view found by tag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // An unknown id gives false, so callers can tell the variable was not taken.
    if (BR.viewHolder == variableId) {
      setDeliveryViewHolder((com.heytap.store.product.productdetail.adapter.holder.DeliveryViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDeliveryViewHolder(
      @Nullable com.heytap.store.product.productdetail.adapter.holder.DeliveryViewHolder DeliveryViewHolder) {
    this.deliveryViewHolder = DeliveryViewHolder;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so every notification is declined.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole pass; hasPendingBindings then returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
