/*
 * Implements the remind binding. The constructor maps the layout into a three-slot array, passes
 * the slots to the abstract base, tags the root and marks the binding dirty. The layout declares
 * no variables or expressions, so setVariable accepts any id without storing it and
 * executeBindings only resets the dirty flag.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public class PfProductProductRemindLayoutBindingImpl extends PfProductProductRemindLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static  {
    // Slot 0 holds the root frame, so the two id-tagged views take slots 1 and 2, which is why
    // mapBindings is asked for 3 slots.
    sViewsWithIds.put(R.id.pf_product_product_remind_bg, 1);
    sViewsWithIds.put(R.id.pf_product_product_remind_text, 2);
  }

  /**
   * Nonzero means a rebind is pending; -1 keeps the binding dirty until the constructor's
   * invalidateAll sets the single bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public PfProductProductRemindLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PfProductProductRemindLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.heytap.store.base.widget.blur.RealtimeBlurView) bindings[1]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
