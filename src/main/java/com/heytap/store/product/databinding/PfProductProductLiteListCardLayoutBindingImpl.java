/*
 * Binds a layout of a FrameLayout root wrapping one ProductLiteListCard, with no data expressions.
 * Views are gathered into a two-slot array, and the card in slot 1 goes to the base class. The
 * dirty flags are the only state: invalidateAll sets them and schedules a rebind, and
 * executeBindings clears them without touching any view.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productlite.widget.ProductLiteListCard;

public class PfProductProductLiteListCardLayoutBindingImpl extends PfProductProductLiteListCardLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 of the mapped array; the constructor casts that slot to ProductLiteListCard, so the
    // id must belong to that view type.
    sViewsWithIds.put(R.id.list_card, 1);
  }

  private long mDirtyFlags = -1L;

  @NonNull
  private final FrameLayout mboundView0;

  public PfProductProductLiteListCardLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private PfProductProductLiteListCardLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ProductLiteListCard) bindings[1]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Drops the tag the inflated root carried for mapBindings, once the views have been mapped.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable id as set, although nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to write to views; resetting the flags ends hasPendingBindings' true
      // answer.
      mDirtyFlags = 0;
    }
  }
}
