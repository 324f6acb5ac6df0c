/*
 * Nests the product header binding through an include and forwards rebind, pending-state and
 * lifecycle calls to it. Its single observed slot is that child: a change reported by the child
 * sets bit 0 of mDirtyFlags, and invalidateAll sets bit 1 and invalidates the child.
 * executeBindings clears both bits and runs the child's pending work. No values are bound into
 * views here, so a rebind only propagates to the header.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.store.home.BR;
import com.heytap.store.home.R;

public class PfHomeLiveReservationNewBindingImpl extends PfHomeLiveReservationNewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Index 0 (the root) holds one include whose view lands in slot 1 and is inflated from the
    // header layout. Together with live_rv in slot 2, this gives the three slots passed to
    // mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"pf_home_product_header_layout"},
        new int[] {1},
        new int[] {R.layout.pf_home_product_header_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.live_rv, 2);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // bit 0: included header changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;

  public PfHomeLiveReservationNewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PfHomeLiveReservationNewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 lets slot 0 watch the included header. setContainedBinding then
    // links the child to this binding as its container.
    super(bindingComponent, root, 1
        , (com.heytap.store.home.databinding.PfHomeProductHeaderLayoutBinding) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    setContainedBinding(this.productHeaderBinding);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidates the child too, so a full rebind also refreshes the header.
    productHeaderBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (productHeaderBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    productHeaderBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onProductHeaderChange((com.heytap.store.home.databinding.PfHomeProductHeaderLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onProductHeaderChange(PfHomeProductHeaderLayoutBinding ProductHeader, int fieldId) {
    // Only the all-fields notice marks the header dirty. Other field ids return false and leave
    // the flags unchanged.
    if (fieldId == BR._all) {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the header's pending bindings after clearing the flags here, so each rebind of this
    // layout also flushes the child.
    executeBindingsOn(productHeaderBinding);
  }
}
