/*
 * Concrete binding for the no-white up-icon item layout. One mapBindings pass finds the
 * FrameLayout root, the inner ConstraintLayout container and the image, bubble and title. The four
 * children go to the abstract parent. No variables are bound, so a single dirty bit is the only
 * state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings tests it. setVariable returns true for any id without storing anything, and
 * onFieldChange returns false.
 */
package com.heytap.store.business.component.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.R;

public class PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBindingImpl extends PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The container takes slot 1, then image 2, bubble 3 and title 4; slot 0 is the FrameLayout
    // root, so mapBindings needs 5 slots.
    sViewsWithIds.put(R.id.cl_lantern_item_layout, 1);
    sViewsWithIds.put(R.id.store_navigation_item_image, 2);
    sViewsWithIds.put(R.id.store_navigation_item_bubble, 3);
    sViewsWithIds.put(R.id.store_navigation_item_title, 4);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for 5 slots, one more than the highest mapped slot; sIncludes is null because nothing
    // is included.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Reorders slots into parameter order: container 1, bubble 3, image 2, title 4.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.heytap.store.business.component.widget.paging.LanternBubbleView) bindings[3]
        , (com.heytap.store.business.component.widget.PagingLoadImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    // The root here is a FrameLayout, not a ConstraintLayout as in the other item layouts.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);


    // Stores this binding on the root view so it can later be looked up from that view.
    setRootTag(root);
    // Leaves one pass pending, so hasPendingBindings is true until the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 1 is used; this replaces the all-ones initial value set on the field.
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
