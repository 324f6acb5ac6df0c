/*
 * Concrete binding for the large-screen up-icon item layout. One mapBindings pass locates the root
 * ConstraintLayout and the three id-tagged children and hands the children to the abstract parent.
 * Since no variables are bound, a single dirty bit is the whole state: invalidateAll sets it and
 * asks for a rebind, executeBindings clears it, and hasPendingBindings checks it. setVariable
 * returns true for any id without keeping the value, and onFieldChange returns false.
 */
package com.heytap.store.business.component.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.R;

public class PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBindingImpl extends PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Children take slots 1 to 3 because slot 0 belongs to the root, giving an array of 4.
    sViewsWithIds.put(R.id.store_navigation_item_image, 1);
    sViewsWithIds.put(R.id.store_navigation_item_bubble, 2);
    sViewsWithIds.put(R.id.store_navigation_item_title, 3);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 4 must cover the highest slot in sViewsWithIds plus the root; no included
    // layouts exist, so sIncludes is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts each slot to its view type in the parent's parameter order: 2 is the bubble, 1 the
    // image, 3 the title.
    super(bindingComponent, root, 0
        , (com.heytap.store.business.component.widget.paging.LanternBubbleView) bindings[2]
        , (com.heytap.store.business.component.widget.PagingLoadImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);


    // Attaches this binding to the root view so it can be found from that view later.
    setRootTag(root);
    // Begins with one pass pending, so hasPendingBindings reports true until executeBindings
    // clears the bit.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 is the only flag in use; it replaces the field's all-ones initial value.
        mDirtyFlags = 0x1L;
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
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
