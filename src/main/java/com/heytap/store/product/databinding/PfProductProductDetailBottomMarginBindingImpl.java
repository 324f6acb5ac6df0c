/*
 * Concrete binding for the margin layout: the root view is the only mapped view, and there are no
 * variables or observed fields. The dirty flag exists only so that hasPendingBindings reports the
 * first pass, and executeBindings clears it without writing to any view.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PfProductProductDetailBottomMarginBindingImpl extends PfProductProductDetailBottomMarginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;

  @NonNull
  private final View rootView;

  public PfProductProductDetailBottomMarginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array has a single slot, which holds the root itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailBottomMarginBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.rootView = (android.view.View) bindings[0];
    // Clears the binding tag that mapBindings used to find the root.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit whose only effect is that hasPendingBindings returns true until the next
        // executeBindings.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Nothing reads the snapshot, so clearing the flags is the whole effect of a pass.
      mDirtyFlags = 0;
    }
  }
}
