/*
 * Concrete binding for the up-dynamic item layout: it finds the root ConstraintLayout and the
 * three id-tagged children in one pass over the tree and hands them to the abstract parent. The
 * layout binds no variables, so the dirty-flag cycle is minimal. invalidateAll sets a single bit
 * and asks for a rebind, executeBindings only clears it, and hasPendingBindings reports whether it
 * is still set. setVariable reports success for any id without storing anything, and onFieldChange
 * reports no change.
 */
package com.heytap.store.business.component.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.R;

public class PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBindingImpl extends PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Maps each child id to its slot in the bindings array; slot 0 holds the root, so children
    // start at 1 and mapBindings is asked for 4 slots in total.
    sViewsWithIds.put(R.id.store_navigation_item_image, 1);
    sViewsWithIds.put(R.id.store_navigation_item_bubble, 2);
    sViewsWithIds.put(R.id.store_navigation_item_title, 3);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // No included layouts exist here, so sIncludes stays null and only the id map decides where
    // each view lands.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PfHeytapBusinessWidgetLayoutItemUpDynamicLayoutBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered to the parent's parameter order: 2 is the bubble, 1 the image and 3 the
    // title, matching the map above.
    super(bindingComponent, root, 0
        , (com.heytap.store.business.component.widget.paging.LanternBubbleView) bindings[2]
        , (com.heytap.store.business.component.widget.PagingLoadImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);


    // Records this binding on the root view so it can later be retrieved from that view.
    setRootTag(root);
    // Starts with a pending pass, so hasPendingBindings is true until executeBindings first runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because nothing else is tracked; this replaces the all-ones initial
        // value of the field.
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
