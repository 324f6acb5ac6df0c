/*
 * Concrete binding for the up-icon item layout. It collects the root ConstraintLayout and the
 * image, bubble and title children by id in one mapBindings pass and passes them to the abstract
 * parent. No variables or observables exist, so the dirty state is one bit. invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings tests it. setVariable
 * accepts any id by returning true without storing, and onFieldChange returns false.
 */
package com.heytap.store.business.component.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.R;

public class PfHeytapBusinessWidgetLayoutItemUpIconBindingImpl extends PfHeytapBusinessWidgetLayoutItemUpIconBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 0 is the root, so the children take slots 1 to 3 and the bindings array has 4 entries.
    sViewsWithIds.put(R.id.store_navigation_item_image, 1);
    sViewsWithIds.put(R.id.store_navigation_item_bubble, 2);
    sViewsWithIds.put(R.id.store_navigation_item_title, 3);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public PfHeytapBusinessWidgetLayoutItemUpIconBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's tree once and fills the array by these slots; sIncludes is null
    // because nothing is included.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PfHeytapBusinessWidgetLayoutItemUpIconBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Parameter order differs from slot order: bindings[2] is the bubble, [1] the image and [3]
    // the title.
    super(bindingComponent, root, 0
        , (com.heytap.store.business.component.widget.paging.LanternBubbleView) bindings[2]
        , (com.heytap.store.business.component.widget.PagingLoadImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);


    // Stores this binding on the root view so the root can be mapped back to it.
    setRootTag(root);
    // Leaves a pending pass, so hasPendingBindings returns true until the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the all-ones initial value with the single bit this binding uses.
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
