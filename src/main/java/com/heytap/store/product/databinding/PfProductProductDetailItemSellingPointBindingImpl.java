/*
 * Concrete selling-point binding. It maps five slots, the root plus four id views, and passes them
 * to the base class in its parameter order. It keeps one dirty flag that invalidateAll sets and
 * executeBindings clears without updating any view.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.heytap.store.product.R;

/**
 * The product page's selling-point strip; the layout declares no variables (SellingPointViewHolder fills the
 * list and the comparison entry).
 */
public class PfProductProductDetailItemSellingPointBindingImpl extends PfProductProductDetailItemSellingPointBinding {

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.recyclerView, 1);
    sViewsWithIds.put(R.id.foreground_mask, 2);
    sViewsWithIds.put(R.id.compared, 3);
    sViewsWithIds.put(R.id.compared_text, 4);
  }

  private long mDirtyFlags = -1L;

  public PfProductProductDetailItemSellingPointBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0 and the four ids at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private PfProductProductDetailItemSellingPointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // container is slot 0, the root; the rest are looked up by id. Changing a slot in the table
    // needs the matching cast here to move.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (android.widget.TextView) bindings[4], (View) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[1]);
    this.container.setTag(null);
    setRootTag(root);
    // Replaces the all-bits initial value with 0x1 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True until executeBindings clears the flag.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables: false for every id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
