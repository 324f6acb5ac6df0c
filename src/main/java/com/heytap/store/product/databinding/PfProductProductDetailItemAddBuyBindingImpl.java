/*
 * Wraps the inflated add-on package card so that its title text and package list can be reached as
 * typed fields. The constructor maps the views once. Nothing is bound, so each rebind only clears
 * the pending flag.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.heytap.store.product.R;

/**
 * The product page's add-on package card; the layout declares no variables (AddBuyViewHolder sets the title
 * and the package list).
 */
public class PfProductProductDetailItemAddBuyBindingImpl extends PfProductProductDetailItemAddBuyBinding {

  /**
   * Maps view ids to slots of the array that mapBindings fills: slot 0 is the root, slot 1 the
   * title and slot 2 the list.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
  }

  private long mDirtyFlags = -1L;

  public PfProductProductDetailItemAddBuyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots, the root plus the two id-mapped views; there are no included layouts, hence the
    // null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private PfProductProductDetailItemAddBuyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.TextView) bindings[1]);
    // Clears the layout tag that mapBindings read from the root, so the tag is free; setRootTag
    // then tags the root with this binding.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The single flag marks a pending full bind; hasPendingBindings stays true until
      // executeBindings clears it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for any id, because there is no variable to take it.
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
