/*
 * Holds the extend-info item's single view, the root FrameLayout, and an ExtendInfoViewHolder, but
 * binds none of the holder's values to views. invalidateAll sets bit 0x2 and requests a rebind.
 * executeBindings clears the flags and writes nothing to the views.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;

public class PfProductProductDetailItemExtendInfoBindingImpl extends PfProductProductDetailItemExtendInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;
  public PfProductProductDetailItemExtendInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot, for the root view only; no id map is passed because sViewsWithIds is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private PfProductProductDetailItemExtendInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks a pending pass, so hasPendingBindings reports true until executeBindings runs.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.data is accepted; any other id returns false without storing anything.
    if (BR.data == variableId) {
      setExtendInfoViewHolder((com.heytap.store.product.productdetail.adapter.holder.ExtendInfoViewHolder) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setExtendInfoViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.ExtendInfoViewHolder ExtendInfoViewHolder) {
    // Only stores the holder. No dirty bit is set and no rebind is requested, so this call causes
    // no view update.
    this.mExtendInfoViewHolder = ExtendInfoViewHolder;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is all a pass does, so hasPendingBindings turns false afterwards.
      mDirtyFlags = 0;
    }
  }
}
